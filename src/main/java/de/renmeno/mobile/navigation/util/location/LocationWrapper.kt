/*
 * Holds a latitude/longitude pair that can be passed between Android components as a Parcelable
 * and serialized by Moshi under the keys latitude and longitude. It can offset a point by a
 * distance and an angle using a flat approximation, measure distance by converting to LatLon, and
 * compute the initial bearing to another point. Two instances count as equal when both coordinates
 * match within a 1e-6 tolerance.
 */
package de.renmeno.mobile.navigation.util.location

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.geo.LatLon
import de.renmeno.mobile.navigation.util.extensions.approxEquals
import de.renmeno.mobile.navigation.util.extensions.toDegrees
import de.renmeno.mobile.navigation.util.extensions.toRadians
import kotlinx.parcelize.Parcelize
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

@Parcelize
@JsonClass(generateAdapter = true)
data class LocationWrapper(
    @Json(name = "latitude") val lat: Double,
    @Json(name = "longitude") val lon: Double
): Parcelable {

    /**
     * This is a flat-earth offset with the angle measured from the x axis, so 0 moves purely east
     * and 90 purely north. For example, degreesFromX = 90 gives sin = 1 and cos ≈ 0, so only
     * latitude grows, by dist.
     */
    fun destination(degreesFromX: Double, distanceInM: Long): LocationWrapper {
        val bearingRad = Math.toRadians(degreesFromX)
        val latRad = Math.toRadians(lat)
        // Distance on the equatorial earth radius (6378137 m), converted to degrees
        val dist = distanceInM.toDouble() / 6378137 * 57.29577951308232
        val newLat = lat + dist * Math.sin(bearingRad)
        // Longitude degrees shrink with cos(lat), so the east step is divided by it. Near ±90°
        // latitude the divisor approaches zero and the longitude step grows without bound.
        val newLon = lon + dist / Math.cos(latRad) * Math.cos(bearingRad)

        return LocationWrapper(newLat, newLon)
    }

    fun distanceTo(other: LatLon): Long {
        // toLong drops the fractional part of the LatLon distance.
        return toGeoPoint().distanceTo(other).toLong()
    }

    fun distanceToLocation(other: LocationWrapper): Long {
        return distanceTo(other.toGeoPoint())
    }

    override fun equals(other: Any?): Boolean {
        // Any other type, including null, falls through to Any.equals, which is false in that
        // case.
        return (other as? LocationWrapper)?.let {
            lat.approxEquals(it.lat, 1e-6) && lon.approxEquals(it.lon, 1e-6)
        } ?: super.equals(other)
    }

    // Approximate equality cannot be matched by a hash of the exact values, so all instances share one.
    override fun hashCode(): Int = LocationWrapper::class.java.hashCode()

    /**
     * Returns the bearing between [this] and [location] in degrees.
     */
    fun bearingTo(location: LocationWrapper): Double = with(location) {
        val lat1 = this@LocationWrapper.lat.toRadians()
        val lon1 = this@LocationWrapper.lon.toRadians()
        val lat2 = lat.toRadians()
        val lonDelta = lon.toRadians() - lon1
        // This is the great-circle initial-bearing form, so 0 means north and angles grow
        // clockwise, unlike the angle that destination takes.
        val y = Math.sin(lonDelta) * Math.cos(lat2)
        val x = Math.cos(lat1) * sin(lat2) - sin(lat1) * cos(lat2) * cos(lonDelta)
        // atan2 gives values in (-180, 180], and negatives are shifted into [0, 360). For example,
        // -90 becomes 270.
        return@with Math.atan2(y, x).toDegrees().let { bearing ->
            if (bearing < 0.0) 360 - abs(bearing)
            else bearing
        }
    }

    fun toGeoPoint(): LatLon {
        return LatLon(lat, lon)
    }

    companion object {
        fun fromGeoPoint(latLon: LatLon): LocationWrapper {
            return LocationWrapper(latLon.latitude, latLon.longitude)
        }
    }
}
