/*
 * Holds the seven nullable address strings as they are stored in Couchbase JSON, converts them to
 * the UI Address, and carries them across Android Parcels. The @Json names give the JSON keys, so
 * the key "postcode" maps to postCode. Parcel reading and writing depend only on position, so the
 * constructor that takes a Parcel and writeToParcel must keep the same field order.
 */
package de.renmeno.mobile.navigation_shared.logic.couchbase.datasources

import android.os.Parcel
import android.os.Parcelable
import de.renmeno.mobile.navigation_shared.ui.locationData.address.Address
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents an [Address] in Couchbase format.
 *
 * @property street Street
 * @property city City
 * @property neighborhood Neighborhood
 * @property postCode Postcode
 * @property country Country
 * @property state State
 * @property countryCode Country code
 */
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
         * Converts to [Address].
         */
        fun toAddress(): Address {
                // The Address arguments are passed in a different order from this class's fields
                // (postCode before countryCode, then neighborhood and state last). All of them are
                // String?, so a wrong order here would compile and silently swap values.
                return Address(street, city, postCode, countryCode, country, neighborhood, state)
        }

        /**
         * Reads the strings in exactly the order writeToParcel writes them. Parcel stores no field
         * names, so one mismatch shifts every later value into the wrong property.
         */
        constructor(parcel: Parcel) : this(
                street = parcel.readString(),
                city = parcel.readString(),
                neighborhood = parcel.readString(),
                postCode = parcel.readString(),
                country = parcel.readString(),
                state = parcel.readString(),
                countryCode = parcel.readString()
        )

        /**
         * The write order here is the contract for the Parcel constructor above.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(street)
                parcel.writeString(city)
                parcel.writeString(neighborhood)
                parcel.writeString(postCode)
                parcel.writeString(country)
                parcel.writeString(state)
                parcel.writeString(countryCode)
        }

        /**
         * Returns 0 because no field holds special Parcel contents such as file descriptors.
         */
        override fun describeContents(): Int {
                return 0
        }

        /**
         * A companion object named CREATOR is exposed as the static CREATOR field that Android's
         * Parcelable mechanism looks up.
         */
        companion object CREATOR : Parcelable.Creator<CouchbaseAddress> {
                override fun createFromParcel(parcel: Parcel): CouchbaseAddress {
                        return CouchbaseAddress(parcel)
                }

                override fun newArray(size: Int): Array<CouchbaseAddress?> {
                        return arrayOfNulls(size)
                }
        }
}
