/*
 * Maps place kinds between the string names they carry in JSON and the app's LocationType. Each
 * constant's @Json name is what Moshi reads and writes. toCategory converts outward and
 * fromCategory converts back.
 */
package de.renmeno.mobile.navigation_shared.logic.couchbase.datasources

import com.squareup.moshi.Json
import app.location.LocationType

enum class PlaceType {
    @Json(name = "searchResult") SEARCH_RESULT,
    @Json(name = "gasStation") GAS_STATION,
    @Json(name = "adacLocation") ADAC_LOCATION,
    @Json(name = "chargingStation") CHARGING_STATION,
    @Json(name = "campsite") CAMPSITE,
    /**
     * The JSON name differs from the constant here: CAMPING_PITCH is read and written as
     * "camperParking".
     */
    @Json(name = "camperParking") CAMPING_PITCH,
    @Json(name = "currentLocation") CURRENT_LOCATION;

    fun toCategory(): LocationType? {
        return when (this) {
            SEARCH_RESULT -> LocationType.SEARCH_RESULT
            GAS_STATION -> LocationType.GAS_STATION
            ADAC_LOCATION -> LocationType.ADAC_POI
            CHARGING_STATION -> LocationType.CHARGING_STATION
            CAMPSITE -> LocationType.CAMPSITE
            CAMPING_PITCH -> LocationType.CAMPING_PITCH
            // The current location has no LocationType, so callers of toCategory must handle null.
            CURRENT_LOCATION -> null
        }
    }

    companion object {
        /**
         * Null and any unlisted LocationType fall to SEARCH_RESULT, including
         * LocationType.SEARCH_RESULT itself. So CURRENT_LOCATION does not round-trip: toCategory
         * gives null, and fromCategory(null) gives SEARCH_RESULT.
         */
        fun fromCategory(category: LocationType?): PlaceType {
            return when (category) {
                LocationType.GAS_STATION -> GAS_STATION
                LocationType.ADAC_POI -> ADAC_LOCATION
                LocationType.CHARGING_STATION -> CHARGING_STATION
                LocationType.CAMPSITE -> CAMPSITE
                LocationType.CAMPING_PITCH -> CAMPING_PITCH
                else -> SEARCH_RESULT
            }
        }
    }
}
