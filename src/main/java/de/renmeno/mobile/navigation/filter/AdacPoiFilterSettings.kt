/*
 * Holds three switches for a point-of-interest filter, read and written as JSON by Moshi and
 * passed as a Parcelable. getCategories turns the switches into the set of point types to show.
 */
package de.renmeno.mobile.navigation.filter

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.renmeno.mobile.navigation_shared.logic.adacPoi.AdacPoiType

@JsonClass(generateAdapter = true)
data class AdacPoiFilterSettings(
    @Json(name = "travelAgenciesOnly") val travelAgenciesOnly: Boolean = false,
    @Json(name = "showMobilityPartners") val showMobilityPartners: Boolean = false,
    @Json(name = "showSafetyTrainingCenters") val showSafetyTrainingCenters: Boolean = false
) : FilterSettings {
    /**
     * True only when all three switches are false, which are the defaults.
     */
    override fun isDefault() = this == AdacPoiFilterSettings()

    /**
     * The location type is always included. For example, with only showSafetyTrainingCenters set
     * the result is location and safety training center. travelAgenciesOnly has no effect here.
     */
    fun getCategories(): Set<AdacPoiType> {
        val categories = mutableSetOf(AdacPoiType.ADAC_LOCATION)
        if (showMobilityPartners) {
            categories.add(AdacPoiType.MOBILITY_PARTNER)
        }
        if (showSafetyTrainingCenters) {
            categories.add(AdacPoiType.SAFETY_TRAINING_CENTER)
        }
        return categories
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The booleans are written as 1 or 0 in declaration order. createFromParcel reads them
        // back positionally in the same order, and any nonzero int reads as true.
        dest.writeInt(if (travelAgenciesOnly) 1 else 0)
        dest.writeInt(if (showMobilityPartners) 1 else 0)
        dest.writeInt(if (showSafetyTrainingCenters) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AdacPoiFilterSettings> {
            override fun createFromParcel(parcel: Parcel) = AdacPoiFilterSettings(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<AdacPoiFilterSettings?> = arrayOfNulls(size)
        }
    }
}
