/*
 * Address holds an optional postal address whose seven fields are all nullable strings defaulting
 * to null. Moshi maps it to and from JSON through a generated adapter, and it is parcelled by
 * hand. The field order in writeToParcel must match the positional reads in createFromParcel.
 * toCouchbaseAddress copies the same values into the storage model.
 */
package de.renmeno.mobile.navigation_shared.ui.locationData.address

import android.os.Parcel
import android.os.Parcelable
import de.renmeno.mobile.navigation_shared.logic.couchbase.datasources.CouchbaseAddress
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Address constructor(
    @Json(name = "street") val street: String? = null,
    @Json(name = "place") val place: String? = null,
    @Json(name = "postcode") val postcode: String? = null,
    @Json(name = "countryCode") val countryCode: String? = null,
    @Json(name = "countryName") val countryName: String? = null,
    @Json(name = "neighbourhood") val neighbourhood: String? = null,
    @Json(name = "region") val region: String? = null,
) : Parcelable {

    /**
     * Several fields are renamed on the way: place becomes city, countryName becomes country,
     * neighbourhood becomes neighborhood and region becomes state.
     */
    internal fun toCouchbaseAddress() = CouchbaseAddress(
        street = street,
        city = place,
        postCode = postcode,
        countryCode = countryCode,
        country = countryName,
        neighborhood = neighbourhood,
        state = region,
    )

    /**
     * Fields are written in constructor order, because createFromParcel reads them back by
     * position; a new field needs the same slot in both methods.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(street)
        out.writeString(place)
        out.writeString(postcode)
        out.writeString(countryCode)
        out.writeString(countryName)
        out.writeString(neighbourhood)
        out.writeString(region)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Address> {
        override fun createFromParcel(parcel: Parcel): Address {
            // readString returns null where writeString wrote null, so null fields survive the
            // round trip.
            return Address(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Address?> {
            return arrayOfNulls(size)
        }
    }
}
