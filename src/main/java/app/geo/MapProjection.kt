/*
 * Converts between degrees and spherical Mercator meters with radius 6,378,137 m and 256-pixel
 * tiles, and uses those conversions to fit a camera to a box, compute the box visible around a
 * center, and shift a center by a pixel offset. Zoom and resolution are linked so that each zoom
 * step halves the meters per pixel. It also computes great-circle distances.
 */
package app.geo

import kotlin.math.PI
import kotlin.math.asin
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.math.tan

internal object MapProjection {
	private const val MapTileSize = 256
	private const val EarthRadius = 6_378_137.0
	/**
	 * Equals π × radius, about 20,037,508 m, because lonToMercatorX is linear in longitude.
	 */
	private val HalfEarthCircumference = lonToMercatorX(180.0)

	/**
	 * Both axes are fitted into the map size minus the insets. Taking the larger meters-per-pixel
	 * value keeps the whole box visible on the tighter axis before the zoom is clamped.
	 */
	fun cameraForBbox(bbox: BoundingBox, minZoom: Double, maxZoom: Double, mapSizeDp: MapSize, insetsDp: MapInsets): CameraPosition2 {
		val northingMax = latToMercatorY(bbox.north)
		val eastingMin = lonToMercatorX(bbox.west)
		val northingMin = latToMercatorY(bbox.south)
		val eastingMax = lonToMercatorX(bbox.east)

		val xResolution = (eastingMax - eastingMin) / (mapSizeDp.width - insetsDp.left - insetsDp.right)
		val yResolution = (northingMax - northingMin) / (mapSizeDp.height - insetsDp.top - insetsDp.bottom)
		val resolution = max(xResolution, yResolution)
		val calcZoom = zoomForResolution(resolution)
		val zoom = max(minZoom, min(maxZoom, calcZoom))
		// When clamping changed the zoom, the resolution is recomputed from the clamped zoom so
		// the inset shift below uses the scale actually shown.
		val finalResolution = if (zoom == calcZoom) resolution else metersPerPixel(zoom)

		// Moves the center so the box sits in the middle of the uninset area: a left inset of 100
		// and a right inset of 0 shift the center 50 pixels' worth of meters west. A larger top
		// inset likewise shifts the center north.
		val centerX = (eastingMax + eastingMin) / 2 - (insetsDp.left - insetsDp.right) / 2 * finalResolution
		val centerY = (northingMax + northingMin) / 2 + (insetsDp.top - insetsDp.bottom) / 2 * finalResolution
		val centerLon = mercatorXToLon(centerX)
		val centerLat = mercatorYToLat(centerY)

		return CameraPosition2(LatLon(centerLat, centerLon), zoom)
	}

	/**
	 * Spreads half the pixel size each way from the Mercator center at the zoom's resolution, then
	 * converts the edges back to degrees.
	 */
	fun bboxForCenter(lat: Double, lon: Double, zoom: Double, widthPx: Float, heightPx: Float): BoundingBox {
		val resolution = metersPerPixel(zoom)
		val centerX = lonToMercatorX(lon)
		val centerY = latToMercatorY(lat)
		val northingMax = centerY + heightPx * resolution / 2
		val eastingMin = centerX - widthPx * resolution / 2
		val northingMin = centerY - heightPx * resolution / 2
		val eastingMax = centerX + widthPx * resolution / 2

		return BoundingBox(
			north = mercatorYToLat(northingMax),
			west = mercatorXToLon(eastingMin),
			south = mercatorYToLat(northingMin),
			east = mercatorXToLon(eastingMax),
		)
	}

	fun mercatorXToLon(x: Double) = Math.toDegrees(x / EarthRadius)

	fun mercatorYToLat(y: Double) = Math.toDegrees(atan(exp(y / EarthRadius)) * 2.0 - PI / 2)

	fun lonToMercatorX(lon: Double) = Math.toRadians(lon) * EarthRadius

	fun latToMercatorY(lat: Double) = ln(tan(Math.toRadians(lat) / 2 + PI / 4)) * EarthRadius

	/**
	 * Inverse of metersPerPixel: it solves 2^zoom = circumference / (resolution × 256) for zoom.
	 */
	fun zoomForResolution(resolution: Double) = ln(HalfEarthCircumference * 2 / resolution / MapTileSize) / ln(2.0)

	/**
	 * At zoom 0 this is about 40,075,017 / 256 ≈ 156,543 m per pixel, halving with each zoom step.
	 */
	fun metersPerPixel(zoom: Double) = HalfEarthCircumference * 2 / 2.0.pow(zoom) / MapTileSize

	/** returns distance in meters */
	fun haversineDistance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
		val lat1Radians = Math.toRadians(lat1)
		val lat2Radians = Math.toRadians(lat2)
		val deltaLatRadians = Math.toRadians(lat2 - lat1)
		val deltaLonRadians = Math.toRadians(lon2 - lon1)
		// a is the squared half-chord between the points, and 2·asin(√a) turns it into the central
		// angle in radians.
		val a = sin(deltaLatRadians / 2).pow(2.0) + sin(deltaLonRadians / 2).pow(2.0) * cos(lat1Radians) * cos(lat2Radians)
		val angularDistance = 2 * asin(sqrt(a))
		return angularDistance * EarthRadius
	}

	fun distanceBetween(latLon1: LatLon, latLon2: LatLon): Double {
		return haversineDistance(latLon1.latitude, latLon1.longitude, latLon2.latitude, latLon2.longitude)
	}

	/**
	 * Converts pixel offsets to meters at the zoom's resolution. Screen y grows downward while
	 * Mercator y grows north, so dy is subtracted.
	 */
	fun offsetCenter(lat: Double, lon: Double, zoom: Double, dxPx: Double, dyPx: Double): LatLon {
		val resolution = metersPerPixel(zoom)
		val mercatorX = lonToMercatorX(lon) + dxPx * resolution
		val mercatorY = latToMercatorY(lat) - dyPx * resolution
		return LatLon(mercatorYToLat(mercatorY), mercatorXToLon(mercatorX))
	}
}
