/*
 * Holds an immutable geographic point with value equality, fixed six-decimal formatting, and a
 * distance helper.
 */
package app.geo

import java.util.Locale

class LatLon(
	val latitude: Double,
	val longitude: Double,
) {

	override fun equals(other: Any?) = (other as? LatLon)?.let { latitude == it.latitude && longitude == it.longitude } == true

	override fun hashCode() = latitude.hashCode() * 31 + longitude.hashCode()

	override fun toString() = String.format(Locale.ENGLISH, "LatLon(%.6f, %.6f)", latitude, longitude)

	/**
	 * Returns meters from the haversine formula on a sphere of radius 6,378,137 m.
	 */
	fun distanceTo(from: LatLon) = MapProjection.distanceBetween(this, from)
}
