/*
 * Location categories, each tied to the favorite type used for it. TRAFFIC takes the default, so
 * its searchType is null.
 */
package app.location

import couchbase.favorites.FavoriteType

enum class LocationType(val searchType: FavoriteType? = null) {
    ADAC_POI(FavoriteType.ADAC_LOCATION),
    GAS_STATION(FavoriteType.GAS_STATION),
    CHARGING_STATION(FavoriteType.CHARGING_STATION),
    SEARCH_RESULT(FavoriteType.SEARCH_RESULT),
    CAMPSITE(FavoriteType.CAMPSITE),
    CAMPING_PITCH(FavoriteType.CAMPING_PITCH),
    TRAFFIC,
}
