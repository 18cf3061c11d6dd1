/*
 * Holds the three toggles of the ADAC point filter, which can be compared with the all-false
 * default and turned into the set of point types to show. The same value goes through JSON via
 * Moshi, under keys equal to the property names, and through Android Parcels as three ints.
 */
package de.renmeno.mobile.navigation_shared.ui.filters.adac

import android.os.Parcel
import android.os.Parcelable
import app.filter2.FilterOption2
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.renmeno.mobile.navigation_shared.logic.adacPoi.AdacPoiType

@JsonClass(generateAdapter = true)
data class AdacPoiFilterSettings(
    @Json(name = "travelAgenciesOnly")
    val travelAgenciesOnly: Boolean = false,

    @Json(name = "showMobilityPartners")
    val showMobilityPartners: Boolean = false,

    @Json(name = "showSafetyTrainingCenters")
    val showSafetyTrainingCenters: Boolean = false
) : FilterOption2 {

    override fun isDefault(): Boolean = this == DEFAULT

    /**
     * Always contains ADAC_LOCATION, and each enabled toggle adds one type. For example,
     * showMobilityPartners true and showSafetyTrainingCenters false give {ADAC_LOCATION,
     * MOBILITY_PARTNER}. travelAgenciesOnly has no effect on the set.
     */
    val enabledTypes: Set<AdacPoiType>
        get() {
            val types = mutableSetOf(AdacPoiType.ADAC_LOCATION)
            if (showMobilityPartners) types.add(AdacPoiType.MOBILITY_PARTNER)
            if (showSafetyTrainingCenters) types.add(AdacPoiType.SAFETY_TRAINING_CENTER)
            return types
        }

    override fun describeContents(): Int = 0

    /**
     * The write order here must match the read order in CREATOR.createFromParcel, and any nonzero
     * int reads back as true.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (travelAgenciesOnly) 1 else 0)
        dest.writeInt(if (showMobilityPartners) 1 else 0)
        dest.writeInt(if (showSafetyTrainingCenters) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdacPoiFilterSettings> = object : Parcelable.Creator<AdacPoiFilterSettings> {
            override fun createFromParcel(source: Parcel) = AdacPoiFilterSettings(
                    travelAgenciesOnly = source.readInt() != 0,
                    showMobilityPartners = source.readInt() != 0,
                    showSafetyTrainingCenters = source.readInt() != 0
            )

            override fun newArray(size: Int): Array<AdacPoiFilterSettings?> = arrayOfNulls(size)
        }

        private val DEFAULT = AdacPoiFilterSettings()

        val default: AdacPoiFilterSettings
            get() = DEFAULT
    }
}
