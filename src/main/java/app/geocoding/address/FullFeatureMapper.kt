/*
 * Builds the detailed search result from a geocoded Feature: a title, an optional category, an
 * icon and an ordered list of address lines. One when over the feature type, using FeatureClass
 * from the raw clazz for districts and POIs, picks the title and appends joined
 * ResolvedPostalAddress parts to a mutable list whose order is the display order. Null lines are
 * dropped at the end, a non-null label replaces the title, and a null icon falls back to the map
 * marker.
 */
package app.geocoding.address

import app.bridge.DrawableIds
import poi.FeatureClass
import app.place.DetailedAddress
import app.resources.DrawableResources
import app.utils.joinNonBlank
import de.renmeno.mobile.geocodingcomponent.business.Feature
import de.renmeno.mobile.geocodingcomponent.business.FeatureType

/**
 * Converter for a [Feature] into a [DetailedAddress] for a search result list.
 */
object FullFeatureMapper {

    /**
     * The three result values are vals assigned inside the when, so every branch, including any
     * new one, must set primaryEntry, secondaryEntry and icon, or the return does not compile.
     */
    fun toMapItem(feature: Feature, label: String?): DetailedAddress {
        // Entries may be null here, e.g. a missing street or country, because they are removed
        // only by filterNotNull in the return.
        val entries = mutableListOf<String?>()
        val address = ResolvedPostalAddress(feature)

        val primaryEntry: String
        val secondaryEntry: String?
        val icon: Int?
        when (feature.type) {
            FeatureType.COUNTRY -> {
                primaryEntry = feature.name
                secondaryEntry = null
                // A country gets no lines and no icon of its own, so it ends up with the map
                // marker icon.
                icon = null
            }
            FeatureType.REGION -> {
                primaryEntry = feature.name
                secondaryEntry = null
                entries += join(address.neighbourhoodIfStandalone, address.placeName, address.regionName, address.countryName)
                icon = DrawableResources.ic_area_black_secondary
            }
            FeatureType.PLACE, FeatureType.POSTCODE, FeatureType.NEIGHBOURHOOD, FeatureType.LOCALITY -> {
                primaryEntry = feature.name
                secondaryEntry = feature.category
                entries += join(address.regionName, address.countryName)
                icon = null
            }
            FeatureType.DISTRICT -> {
                primaryEntry = feature.name
                val clazz = FeatureClass.fromClazz(feature.clazz)
                // Water districts get a postcode-and-place line and, with no icon, the map marker;
                // other districts get the four-part line and the area icon.
                if (clazz == FeatureClass.WATER) {
                    secondaryEntry = feature.category
                    entries += join(address.postcode, address.placeName)
                    icon = null
                } else {
                    secondaryEntry = feature.category
                    entries += join(address.neighbourhoodIfStandalone, address.placeName, address.regionName, address.countryName)
                    icon = DrawableResources.ic_area_black_secondary
                }
            }
            FeatureType.ADDRESS -> {
                primaryEntry = address.streetAddress ?: feature.name
                secondaryEntry = null
                // With a label as title, the street moves into the lines.
                if (label != null) {
                    entries += primaryEntry
                }
                // Example: label "Home" on an address gives the title "Home" and the lines street
                // (or name), join(postcode, neighbourhood, place), join(region, country); without
                // a label the street stays the title and only the last two lines appear.
                entries += join(address.postcode, address.neighbourhoodIfStandalone, address.placeName)
                entries += join(address.regionName, address.countryName)
                icon = DrawableResources.ic_map_marker_black_secondary
            }
            FeatureType.POI -> {
                primaryEntry = feature.name
                val clazz = FeatureClass.fromClazz(feature.clazz)
                secondaryEntry = feature.category
                // The street comes first and, if null, is removed by filterNotNull, so the
                // locality line moves up.
                entries += address.streetAddress
                // Every class adds the same two lines below the street and only chooses the icon;
                // restaurants have no case here and fall to the else branch.
                when (clazz) {
                    FeatureClass.ATTRACTION -> {
                        entries += join(address.neighbourhood, address.postcode, address.neighbourhoodIfStandalone, address.placeName)
                        entries += address.countryName
                        icon = DrawableResources.ic_eye_black_secondary
                    }
                    FeatureClass.RAILWAY -> {
                        entries += join(address.neighbourhood, address.postcode, address.neighbourhoodIfStandalone, address.placeName)
                        entries += address.countryName
                        icon = DrawableResources.ic_train_black_secondary
                    }
                    FeatureClass.BUS -> {
                        entries += join(address.neighbourhood, address.postcode, address.neighbourhoodIfStandalone, address.placeName)
                        entries += address.countryName
                        icon = DrawableResources.ic_bus_black_secondary
                    }
                    FeatureClass.FUEL -> {
                        entries += join(address.neighbourhood, address.postcode, address.neighbourhoodIfStandalone, address.placeName)
                        entries += address.countryName
                        icon = DrawableIds.ic_gas_station_black_secondary
                    }
                    FeatureClass.AIRPORT -> {
                        entries += join(address.neighbourhood, address.postcode, address.neighbourhoodIfStandalone, address.placeName)
                        entries += address.countryName
                        icon = DrawableResources.ic_airplane_black_secondary
                    }
                    FeatureClass.CHARGING_STATION -> {
                        entries += join(address.neighbourhood, address.postcode, address.neighbourhoodIfStandalone, address.placeName)
                        entries += address.countryName
                        icon = DrawableResources.ic_charging_black_secondary
                    }
                    else -> {
                        entries += join(address.neighbourhood, address.postcode, address.neighbourhoodIfStandalone, address.placeName)
                        entries += address.countryName
                        icon = DrawableResources.ic_eye_black_secondary
                    }
                }

            }
        }
        return DetailedAddress(
            primaryEntry = label ?: primaryEntry,
            icon = icon ?: DrawableResources.ic_map_marker_black_secondary,
            secondaryEntry = secondaryEntry,
            lines = entries.filterNotNull()
        )
    }

    /**
     * Same helper as in the compact mapper: the parts are copied into a list and passed to
     * joinNonBlank.
     */
    private fun join(vararg s: String?) = s.toList().joinNonBlank()
}
