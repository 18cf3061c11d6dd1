/*
 * Maps a geocoding feature to a drawable id. The feature type picks a group first; only districts
 * and POIs then look at the class, and every type without its own branch gets the map-marker icon.
 */
package poi

import app.resources.DrawableResources
import de.renmeno.mobile.geocodingcomponent.business.FeatureType

/**
 * The icon of a geocoding feature, from its type and, for POIs, its class (as the feature mappers pick them).
 */
object PoiCategory {
    @Suppress("UNUSED_PARAMETER")
    fun getResource(type: FeatureType, clazz: FeatureClass?, subClass: FeatureSubclass?): Int = when (type) {
        FeatureType.COUNTRY, FeatureType.REGION -> DrawableResources.ic_area_black_secondary
        // A district gets the water icon only with class WATER; for example, a DISTRICT with class
        // null or RESTAURANT gets the area icon, like countries and regions.
        FeatureType.DISTRICT ->
            if (clazz == FeatureClass.WATER) DrawableResources.ic_waters_black_secondary else DrawableResources.ic_area_black_secondary
        // A POI whose class is null or has no branch here (ATTRACTION, ISLAND, WATER) falls to the
        // eye icon.
        FeatureType.POI -> when (clazz) {
            FeatureClass.RESTAURANT -> DrawableResources.ic_food_black_secondary
            FeatureClass.RAILWAY -> DrawableResources.ic_train_black_secondary
            FeatureClass.BUS -> DrawableResources.ic_bus_black_secondary
            FeatureClass.FUEL -> DrawableResources.ic_gas_station_black_secondary
            FeatureClass.AIRPORT -> DrawableResources.ic_airplane_black_secondary
            FeatureClass.CHARGING_STATION -> DrawableResources.ic_charging_black_secondary
            else -> DrawableResources.ic_eye_black_secondary
        }
        else -> DrawableResources.ic_map_marker_black_secondary
    }
}
