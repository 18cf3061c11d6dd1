package app.geo

/**
 * Size of the map view, e.g. in dp, as MapProjection.cameraForBbox reads it.
 */
data class MapSize(
	val height: Double,
	val width: Double,
)
