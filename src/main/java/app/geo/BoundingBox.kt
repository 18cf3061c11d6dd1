/*
 * Represents a latitude/longitude rectangle by its four edge values, with value equality and tests
 * for whether a point or another box lies inside it.
 */
package app.geo

import java.util.Locale

class BoundingBox(
	val north: Double,
	val west: Double,
	val south: Double,
	val east: Double,
) {
	operator fun contains(latLon: LatLon) = contains(latLon.latitude, latLon.longitude)

	/**
	 * Checks the other box's north-west corner through the point test, so its north must be at or
	 * below this north and strictly above this south. Its south must not drop below this south,
	 * and its east must not pass this east.
	 */
	operator fun contains(otherBbox: BoundingBox) = contains(otherBbox.north, otherBbox.west) && otherBbox.south >= south && otherBbox.east <= east

	fun contains(lat: Double, lon: Double): Boolean {
		// The north and west edges count as inside and the south and east edges do not. For
		// example, with south = 10.0, a point at latitude 10.0 is rejected.
		return lat <= north && lat > south && lon >= west && lon < east
	}

	override fun equals(other: Any?) = (other as? BoundingBox)?.let {
		north == it.north &&
				west == it.west &&
				south == it.south &&
				east == it.east
	} == true

	override fun hashCode() = ((north.hashCode() * 31 + west.hashCode()) * 31 + south.hashCode()) * 31 + east.hashCode()

	override fun toString() = String.format(Locale.ENGLISH, "Bbox(%.6f, %.6f, %.6f, %.6f)", north, west, south, east)
}
