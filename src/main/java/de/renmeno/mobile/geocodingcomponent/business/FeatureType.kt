/*
 * Lists the kinds of geocoding feature, each with a JSON prefix and a zoom level. It can recognise
 * a kind from the start of a string and passes constants through Android Parcels by constant name.
 */
package de.renmeno.mobile.geocodingcomponent.business

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
@Keep
enum class FeatureType(val jsonPrefix: String, val zoomLevel: Double): Parcelable {
    ADDRESS("address", 16.0),
    PLACE("place", 12.0),
    LOCALITY("locality", 13.0),
    POI("poi", 17.0),
    COUNTRY("country", 6.0),
    NEIGHBOURHOOD("neighborhood", 13.0),
    REGION("region", 10.0),
    POSTCODE("postcode", 11.0),
    DISTRICT("district", 12.0);

    override fun describeContents(): Int = 0

    /**
     * Writes the constant name, not jsonPrefix, and createFromParcel reverses it with valueOf,
     * which throws on a null or unknown name.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    class Creator : Parcelable.Creator<FeatureType> {
        override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<FeatureType>(size)
    }

    companion object {
        // First type whose JSON prefix starts the given input, or null if none does.
        fun from(input: String): FeatureType? {
            // Checks constants in declaration order, so input "poi.17" returns POI. Input
            // "neighbourhood" matches nothing, because that prefix is spelled neighborhood.
            return values().find { input.startsWith(it.jsonPrefix) }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<FeatureType> = Creator()
    }
}
