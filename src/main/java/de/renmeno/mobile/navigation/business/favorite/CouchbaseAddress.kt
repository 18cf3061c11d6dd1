/*
 * Holds seven optional address strings that can be read from and written to JSON by Moshi and
 * passed between Android components as a Parcelable. A parcel stores the strings by position, not
 * by name, so writeToParcel and CREATOR must use the same field order.
 */
package de.renmeno.mobile.navigation.business.favorite

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CouchbaseAddress(

  @Json(name = "street")
  val street: String?,

  @Json(name = "city")
  val city: String?,

  @Json(name = "neighborhood")
  val neighborhood: String?,

  @Json(name = "postcode")
  val postCode: String?,

  @Json(name = "country")
  val country: String?,

  @Json(name = "state")
  val state: String?,

  @Json(name = "countryCode")
  val countryCode: String?
) : Parcelable {

 /**
  * The arguments are positional and follow Address's parameter list, which orders them differently
  * from this class's fields.
  */
 fun toAddress() = Address(street, city, postCode, countryCode, country, neighborhood, state)

 override fun writeToParcel(parcel: Parcel, flags: Int) {
  parcel.writeString(street)
  parcel.writeString(city)
  parcel.writeString(neighborhood)
  parcel.writeString(postCode)
  parcel.writeString(country)
  parcel.writeString(state)
  parcel.writeString(countryCode)
 }

 override fun describeContents(): Int {
  return 0
 }

 companion object {
  @JvmField
  val CREATOR : Parcelable.Creator<CouchbaseAddress> = object : Parcelable.Creator<CouchbaseAddress> {
   // Reads the seven strings in the exact order that writeToParcel wrote them, and a null that was
   // written comes back as null.
   override fun createFromParcel(parcel: Parcel) = CouchbaseAddress(
     parcel.readString(),
     parcel.readString(),
     parcel.readString(),
     parcel.readString(),
     parcel.readString(),
     parcel.readString(),
     parcel.readString())
   override fun newArray(size: Int) = arrayOfNulls<CouchbaseAddress>(size)
  }
 }
}
