/*
 * Builds the three-part row model for a compact search result from a geocoded Feature. The feature
 * type, and for districts and POIs also a class resolved with FeatureClass.fromClazz, decides
 * which ResolvedPostalAddress fields form the tertiary line and which drawable becomes the icon.
 * One when fills local variables, and the FormattedAddress is then built from them, with a
 * non-null label replacing the computed primary entry. Multi-part lines go through the private
 * join helper.
 */
package app.geocoding.address

import app.bridge.DrawableIds
import poi.FeatureClass
import app.place.FormattedAddress
import app.resources.DrawableResources
import app.utils.joinNonBlank
import de.renmeno.mobile.geocodingcomponent.business.Feature
import de.renmeno.mobile.geocodingcomponent.business.FeatureType

/**
 * Converter for a [Feature] into a [FormattedAddress] for a search result row.
 * Each item can contain 3 optional entries:
 *  - The primary entry is the label or the feature or address name.
 *  - The secondary entry displays the category of a POI.
 *  - The tertiary entry contains optionally an address.
 */
object CompactFeatureMapper {

    /**
     * Returns a row whose primary entry is label when label is non-null, otherwise the name chosen
     * for the feature type; only the POI branch fills the secondary entry, with the feature's
     * category.
     */
    fun toMapItem(feature: Feature, label: String?): FormattedAddress {
        // Built once and shared by all branches, which read their place, region, country and
        // street parts from it.
        val address = ResolvedPostalAddress(feature)

        var primaryEntry: String? = null
        var secondaryEntry: String? = null
        var tertiaryEntry: String? = null
        var icon: Int? = null

        when (feature.type) {
            FeatureType.COUNTRY -> {
                primaryEntry = feature.name
                icon = DrawableResources.ic_area_black_secondary
            }
            FeatureType.REGION -> {
                primaryEntry = feature.name
                tertiaryEntry = address.countryName
                icon = DrawableResources.ic_area_black_secondary
            }
            FeatureType.PLACE, FeatureType.POSTCODE, FeatureType.NEIGHBOURHOOD, FeatureType.LOCALITY -> {
                primaryEntry = feature.name
                // Example: a locality with region "Bavaria" and country "Germany" gets
                // join("Bavaria", "Germany") as its tertiary line.
                tertiaryEntry = join(address.regionName, address.countryName)
                icon = DrawableResources.ic_map_marker_black_secondary
            }
            FeatureType.DISTRICT -> {
                primaryEntry = feature.name
                // The raw clazz is mapped to a FeatureClass; WATER changes only the icon, since
                // both branches build the same tertiary line.
                val clazz = FeatureClass.fromClazz(feature.clazz)
                if (clazz == FeatureClass.WATER) {
                    // The standalone neighbourhood is preferred, with the place name as fallback,
                    // followed by the region.
                    tertiaryEntry = join(address.neighbourhoodIfStandalone ?: address.placeName, address.regionName)
                    icon = DrawableResources.ic_waters_black_secondary
                } else {
                    tertiaryEntry = join(address.neighbourhoodIfStandalone ?: address.placeName, address.regionName)
                    icon = DrawableResources.ic_area_black_secondary
                }
            }
            FeatureType.ADDRESS -> {
                // Uses the postal address's formatted street when present, else the feature name;
                // a non-null label replaces it entirely, so the street is then not shown in this
                // compact row.
                primaryEntry = feature.postalAddress?.formattedStreet ?: feature.name
                tertiaryEntry = address.neighbourhoodIfStandalone ?: address.placeName
                icon = DrawableResources.ic_map_marker_black_secondary
            }
            FeatureType.POI -> {
                primaryEntry = feature.name
                val clazz = FeatureClass.fromClazz(feature.clazz)
                secondaryEntry = feature.category
                // The class picks the icon and whether the line after the street uses the place
                // name alone (restaurants, attractions, others) or prefers the standalone
                // neighbourhood (railway, bus, fuel, airport, charging).
                when (clazz) {
                    FeatureClass.RESTAURANT -> {
                        tertiaryEntry = join(address.streetAddress, address.placeName)
                        icon = DrawableResources.ic_food_black_secondary
                    }
                    FeatureClass.ATTRACTION -> {
                        tertiaryEntry = join(address.streetAddress, address.placeName)
                        icon = DrawableResources.ic_eye_black_secondary
                    }
                    FeatureClass.RAILWAY -> {
                        tertiaryEntry = join(address.streetAddress, address.neighbourhoodIfStandalone ?: address.placeName)
                        icon = DrawableResources.ic_train_black_secondary
                    }
                    FeatureClass.BUS -> {
                        tertiaryEntry = join(address.streetAddress, address.neighbourhoodIfStandalone ?: address.placeName)
                        icon = DrawableResources.ic_bus_black_secondary
                    }
                    FeatureClass.FUEL -> {
                        tertiaryEntry = join(address.streetAddress, address.neighbourhoodIfStandalone ?: address.placeName)
                        icon = DrawableIds.ic_gas_station_black_secondary
                    }
                    FeatureClass.AIRPORT -> {
                        tertiaryEntry = join(address.streetAddress, address.neighbourhoodIfStandalone ?: address.placeName)
                        icon = DrawableResources.ic_airplane_black_secondary
                    }
                    FeatureClass.CHARGING_STATION -> {
                        tertiaryEntry = join(address.streetAddress, address.neighbourhoodIfStandalone ?: address.placeName)
                        icon = DrawableResources.ic_charging_black_secondary
                    }
                    else -> {
                        // Classes without their own case reuse the attraction icon and the street
                        // plus place line.
                        tertiaryEntry = join(address.streetAddress, address.placeName)
                        icon = DrawableResources.ic_eye_black_secondary
                    }
                }
            }
        }

        return FormattedAddress(
            primaryEntry = label ?: primaryEntry,
            icon = icon ?: DrawableResources.ic_map_marker_black_secondary,
            secondaryEntry = secondaryEntry,
            tertiaryEntry = tertiaryEntry
        )
    }

    /**
     * Copies the varargs into a list for joinNonBlank, so callers can pass nullable parts
     * directly.
     */
    private fun join(vararg s: String?) = s.toList().joinNonBlank()
}
