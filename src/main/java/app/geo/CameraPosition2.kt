/*
 * Holds an immutable map camera state (center, zoom, heading, tilt) with value equality and
 * copy-with-changes support; heading and tilt default to 0.0 when omitted.
 */
package app.geo

import java.util.Locale

class CameraPosition2(
	val center: LatLon,
	val zoom: Double,
	val heading: Double = 0.0,
	val tilt: Double = 0.0,
) {

	/**
	 * Every parameter defaults to the current value, so callers name only the fields they change
	 * and get a new instance.
	 */
	fun copyWith(center: LatLon = this.center, zoom: Double = this.zoom, heading: Double = this.heading, tilt: Double = this.tilt) =
		CameraPosition2(
			center = center,
			zoom = zoom,
			heading = heading,
			tilt = tilt,
		)

	override fun equals(other: Any?) = (other as? CameraPosition2)?.let {
		center == it.center &&
				zoom == it.zoom &&
				heading == it.heading &&
				tilt == it.tilt
	} == true

	/**
	 * Mixes the four hashes in field order with multiplier 31, matching the fields compared in
	 * equals.
	 */
	override fun hashCode() = ((center.hashCode() * 31 + zoom.hashCode()) * 31 + heading.hashCode()) * 31 + tilt.hashCode()

	override fun toString() =
		String.format(Locale.ENGLISH, "Camera(center: %s, zoom: %.2f, heading: %.2f, tilt: %.2f)", center, zoom, heading, tilt)
}
