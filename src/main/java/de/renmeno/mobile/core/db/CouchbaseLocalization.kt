/*
 * Holds one locale's list of key/value translations, decoded from JSON by its Moshi adapter and
 * sent between Android components as a Parcelable. writeToParcel and the private Parcel
 * constructor must stay in the same order: first the locale, then a count, then each translation's
 * own fields.
 */
package de.renmeno.mobile.core.db

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CouchbaseLocalization(
  @Json(name = "locale") val locale: String,
  @Json(name = "translations") val translations: List<CouchbaseTranslation>
) : Parcelable {
  private constructor(parcel: Parcel) : this(
    locale = parcel.readString()!!,
    translations = parcel.readInt().let { size ->
      ArrayList<CouchbaseTranslation>(size).also { list ->
        repeat(size) {
          list.add(CouchbaseTranslation.CREATOR.createFromParcel(parcel))
        }
      }
    }
  )

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    writeString(locale)

    writeInt(translations.size)

    translations.forEach {
      it.writeToParcel(this, flags)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<CouchbaseLocalization> = CouchbaseLocalizationCreator()
  }

  class CouchbaseLocalizationCreator : Parcelable.Creator<CouchbaseLocalization> {
    override fun createFromParcel(parcel: Parcel) = CouchbaseLocalization(parcel)
    override fun newArray(size: Int): Array<CouchbaseLocalization?> = arrayOfNulls(size)
  }
}
