/*
 * Carries a name and two integers, start and contentLength, and can be sent through a Parcel or
 * decoded from JSON by its generated Moshi adapter. @Keep stops code shrinking from removing or
 * renaming the class.
 */
package de.renmeno.mobile.core.licenses.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import ui.items.BindingItem as Marked

@JsonClass(generateAdapter = true)
@Keep
data class LicenseHeaderData(
  val name: String,
  val start: Int,
  val contentLength: Int
) : Parcelable, Marked {
  /**
   * Reads name, start and contentLength in the order writeToParcel writes them; a null name
   * throws.
   */
  private constructor(parcel: Parcel) : this(
    name = parcel.readString()!!,
    start = parcel.readInt(),
    contentLength = parcel.readInt()
  )

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    writeString(name)
    writeInt(start)
    writeInt(contentLength)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<LicenseHeaderData> = LicenseHeaderDataCreator()
  }

  class LicenseHeaderDataCreator : Parcelable.Creator<LicenseHeaderData> {
    override fun createFromParcel(parcel: Parcel) = LicenseHeaderData(parcel)
    override fun newArray(size: Int): Array<LicenseHeaderData?> = arrayOfNulls(size)
  }
}
