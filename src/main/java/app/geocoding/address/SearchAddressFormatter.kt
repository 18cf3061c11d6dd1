/*
 * Presents a geocoding feature as PlaceInfo: title and subtitle are comma-joined name parts chosen
 * by the feature's type and class, while location and contact are delegated to the compact and
 * full feature mappers with the custom name. The title and subtitle differ only for fuel features
 * outside the earlier cases, where the subtitle drops the feature name.
 */
package app.geocoding.address

import poi.FeatureClass
import app.place.DetailedAddress
import app.place.FormattedAddress
import app.place.PlaceInfo
import app.utils.nullIfBlank
import de.renmeno.mobile.geocodingcomponent.business.Feature
import de.renmeno.mobile.geocodingcomponent.business.FeatureType

data class SearchAddressFormatter(
    private val feature: Feature,
    private val customName: String?,
) : PlaceInfo {
    override fun getTitle(): String = formatName(omitNameForFuel = false)
    override fun getSubtitle(): String = formatName(omitNameForFuel = true)
    override fun getLocation(): FormattedAddress = CompactFeatureMapper.toMapItem(feature, customName)
    override fun getContact(): DetailedAddress = FullFeatureMapper.toMapItem(feature, customName)

    private fun formatName(omitNameForFuel: Boolean): String {
        fun createName(): List<String?> = when {
            // This case is tested first because island and water features are districts, which the
            // next case would otherwise catch and reduce to the bare name.
            isIslandOrWater() -> listOf(feature.name, feature.postalAddress?.place?.name, feature.postalAddress?.region?.name)
            isCountryOrRegion() -> listOf(feature.name)
            // For addresses, the feature name is used only when the place name is missing, and a
            // blank street is dropped, so a street-less address shows just one part.
            isAddress() -> listOf<String?>(
                feature.postalAddress?.formattedStreet?.nullIfBlank(),
                feature.postalAddress?.place?.name ?: feature.name,
            )

            else -> {
                val featureClass = FeatureClass.fromClazz(feature.clazz)
                mutableListOf<String?>().apply {
                    if (!omitNameForFuel || featureClass != FeatureClass.FUEL) {
                        this += feature.name
                    }
                    this += feature.postalAddress?.formattedStreet?.nullIfBlank()
                    this += feature.postalAddress?.place?.name
                }.filterNotNull()
            }
        }

        return createName().filterNotNull().joinToString(", ")
    }

    private fun isAddress(): Boolean = feature.type == FeatureType.ADDRESS
    private fun isCountryOrRegion() = feature.type == FeatureType.COUNTRY ||
            feature.type == FeatureType.REGION || feature.type == FeatureType.DISTRICT

    private fun isIslandOrWater(): Boolean {
        val featureClass = FeatureClass.fromClazz(feature.clazz)
        return feature.type == FeatureType.DISTRICT && featureClass != null &&
                (featureClass == FeatureClass.ISLAND || featureClass == FeatureClass.WATER)
    }

}
