package app.poi2

/**
 * The eight POI map managers that PoiManagerRouter switches between; a detail screen names the one
 * it came from.
 */
enum class PoiManagerType {
    GasStation,
    TrafficPoi,
    AdacPoi,
    ChargingPoi,
    CampingPoi,
    Corridor,
    HomeFavorites,
    StaticPois
}
