package couchbase.favorites

/**
 * The kind of place a favorite points at. Stored (JSON and parcels) by constant name.
 */
enum class FavoriteType {
    SEARCH_RESULT,
    GAS_STATION,
    ADAC_LOCATION,
    CHARGING_STATION,
    CAMPSITE,
    CAMPING_PITCH
}
