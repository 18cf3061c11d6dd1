/*
 * Camping pitch filter options holding only a set of selected water-equipment features. They are
 * Moshi-serializable and parcelable, and isDefault is true exactly when the set is empty.
 */
package de.renmeno.mobile.navigation_shared.logic.camping.filter

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import camping.equipment.WaterEquipment as CampingPitchFilterFeature
import app.filter2.FilterOption2
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class TorsaVelFilterSettings(
    @Json(name = "features")
    val selectedFeatures: Set<CampingPitchFilterFeature> = emptySet()
) : FilterOption2 {

    override fun isDefault(): Boolean = this == default

    companion object {
        val default = TorsaVelFilterSettings()
    }

}
