/*
 * Holds a single key/value translation pair, decoded from JSON by its Moshi adapter and written to
 * a Parcel as two strings. The private Parcel constructor reads the key and then the value, the
 * same order writeToParcel writes them, and throws if either comes back null.
 */
package de.renmeno.mobile.core.db

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CouchbaseTranslation(
  @Json(name = "key") val key: String,
  @Json(name = "value") val value: String
) : Parcelable {
  private constructor(parcel: Parcel) : this(
    key = parcel.readString()!!,
    value = parcel.readString()!!
  )

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    writeString(key)

    writeString(value)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<CouchbaseTranslation> = CouchbaseTranslationCreator()
  }

  class CouchbaseTranslationCreator : Parcelable.Creator<CouchbaseTranslation> {
    override fun createFromParcel(parcel: Parcel) = CouchbaseTranslation(parcel)
    override fun newArray(size: Int): Array<CouchbaseTranslation?> = arrayOfNulls(size)
  }
}
