package app.favorites2

import de.renmeno.mobile.geocodingcomponent.business.FeatureType

/**
 * The kind of place a favorite of the older apps points at, stored by constant name in their
 * favorite lists: a gas station, or a search result of one of the geocoding feature types.
 */
enum class FavoriteType {
    GAS_STATION,
    ADDRESS,
    PLACE,
    LOCALITY,
    POI,
    COUNTRY,
    NEIGHBOURHOOD,
    REGION,
    POSTCODE,
    DISTRICT;

    /** The geocoding feature type of the same name; a gas station has none. */
    fun toFeatureType(): FeatureType? = FeatureType.values().firstOrNull { it.name == name }
}
