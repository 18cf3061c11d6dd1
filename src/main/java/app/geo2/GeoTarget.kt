package app.geo2

/**
 * A point given by latitude and longitude in degrees, as the geocoding component and its JSON
 * adapters exchange it.
 */
data class GeoTarget(
    val latitude: Double,
    val longitude: Double,
)
