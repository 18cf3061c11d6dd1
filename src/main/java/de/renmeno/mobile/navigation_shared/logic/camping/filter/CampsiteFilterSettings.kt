/*
 * Campsite filter options made of a recommendations-only flag and a set of selected amenity
 * features, which can be serialized with Moshi and parcelled.
 */
package de.renmeno.mobile.navigation_shared.logic.camping.filter

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import camping.equipment.Amenity as CampsiteFilterFeature
import app.filter2.FilterOption2
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class CampsiteFilterSettings(
    @Json(name = "adacRecommendationsOnly")
    val adacRecommendationsOnly: Boolean = false,
    @Json(name = "features")
    val selectedFeatures: Set<CampsiteFilterFeature> = emptySet()
    ) : FilterOption2 {

    /**
     * Data-class equality with the no-argument instance makes this true only when the flag is
     * false and the set is empty.
     */
    override fun isDefault(): Boolean = this == default

    companion object {
        val default = CampsiteFilterSettings()
    }

}
