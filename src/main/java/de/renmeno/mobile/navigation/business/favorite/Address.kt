/*
 * Holds the optional parts of a postal address, read from and written to JSON by the Moshi adapter
 * and passed between Android components as a Parcelable. The toSearchItem method wraps the display
 * builders in lambdas for an AddressFormatter, and toCouchbaseAddress copies every field into the
 * storage type. Parcel writing and reading must use the same field order, because a Parcel stores
 * only values, not names. Every builder drops null parts, so any subset of fields may be missing.
 */
package de.renmeno.mobile.navigation.business.favorite

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import de.renmeno.mobile.navigation.uxarchpoc.route.AddressFormatter
import de.renmeno.mobile.navigation.uxarchpoc.route.DistanceInfo
import de.renmeno.mobile.navigation.util.LocaleUtil

@JsonClass(generateAdapter = true)
data class Address(
        @Json(name = "street") val street: String? = null,
        @Json(name = "place") val place: String? = null,
        @Json(name = "postcode") val postcode: String? = null,
        @Json(name = "countryCode") val countryCode: String? = null,
        @Json(name = "countryName") val countryName: String? = null,
        @Json(name = "neighbourhood") val neighbourhood: String? = null,
        @Json(name = "region") val region: String? = null
) : Parcelable {

    /**
     * Create the address lines: the name, the street, and postcode and place joined with the distance text.
     * Lines that are null are left out.
     */
    private fun buildFullLines(name: String?, customName: String?, distanceText: String?): Array<String> {
        // Postcode and place are joined with a space, for example "10115" and "Berlin" give "10115
        // Berlin". When both are null the result is an empty string, and the line below then uses
        // distanceText alone, which may be null and is then dropped.
        val addressString = listOf(postcode, place).filterNotNull().joinToString(" ")
        val distance = if (addressString.isEmpty()) distanceText else listOf(addressString, distanceText).joinToString(" - ")

        return mutableListOf<String?>().apply {
            // A custom name takes precedence over the plain name, and the line is left out when
            // both are null.
            add(customName ?: name)
            add(street)
            add(distance)
        }.filterNotNull().toTypedArray()
    }

    private fun formatDistance(context: Context, distanceInfo: DistanceInfo?): String? {
        // Returns null when there is no distance info, so the caller leaves out the distance text.
        return distanceInfo?.let {
            LocaleUtil.formatDistance(context, it)
        }
    }

    private fun formatDuration(context: Context, distanceInfo: DistanceInfo?): String? {
        // Only the duration is formatted here, and fullLines uses this value as its distance text.
        return distanceInfo?.let {
            LocaleUtil.formatDuration(context, it.duration)
        }
    }

    /**
     * With a null name, street "Main St 1" and place "Berlin" give "Main St 1, Berlin"; with every
     * part null the result is an empty string.
     */
    private fun buildSingleLine(name: String?): String {
        return mutableListOf<String?>().apply {
            if (name != null) {
                add(name)
            }
            add(street)
            add(place)
        }.filterNotNull().joinToString(", ")
    }

    private fun buildTwoLines(name: String?): Array<String> {
        return mutableListOf<String?>().apply {
            if (name != null) {
                add(name)
            }
            // When street and place are both null, joinToString yields an empty string, not null,
            // so filterNotNull keeps this second line.
            add(listOf(street, place).filterNotNull().joinToString(", "))
        }.filterNotNull().toTypedArray()
    }

    private fun buildCustomTwoLines(name: String?, customName: String?) : Array<String> {
        return mutableListOf<String?>().apply {
            add(customName ?: name)
            add(listOf(street, place).filterNotNull().joinToString(", "))
        }.filterNotNull().toTypedArray()
    }

    /**
     * Each builder is passed as a lambda, so nothing is formatted here; the Context and
     * DistanceInfo are captured until AddressFormatter invokes a lambda.
     */
    fun toSearchItem(context: Context, name: String?, customName: String?, distanceInfo: DistanceInfo?): AddressFormatter {
        return AddressFormatter(
                fullLines = { buildFullLines(name, customName, formatDuration(context, distanceInfo)) },
                twoLines = { buildTwoLines(name) },
                customTwoLines = { buildCustomTwoLines(name, customName) },
                singleLine = { buildSingleLine(null) },
                singleLineWithPoiName = { buildSingleLine(name) },
                distanceText = { formatDistance(context, distanceInfo) })
    }

    fun toCouchbaseAddress(): CouchbaseAddress {
        return CouchbaseAddress(street = street, place = place, neighbourhood = neighbourhood,
                postcode = postcode, countryName = countryName, region = region, countryCode = countryCode)
    }

    /**
     * Android looks up the static CREATOR field of a Parcelable, so the companion carries that
     * name; the seven reads fill the constructor in the same order that writeToParcel writes the
     * fields.
     */
    companion object CREATOR : Parcelable.Creator<Address> {
        override fun createFromParcel(parcel: Parcel): Address {
            return Address(parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<Address?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order street, place, postcode, countryCode, countryName, neighbourhood, region must
     * match the constructor parameter order that createFromParcel relies on.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(street)
        parcel.writeString(place)
        parcel.writeString(postcode)
        parcel.writeString(countryCode)
        parcel.writeString(countryName)
        parcel.writeString(neighbourhood)
        parcel.writeString(region)
    }
}
