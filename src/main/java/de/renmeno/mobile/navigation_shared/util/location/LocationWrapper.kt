/*
 * Holds a latitude/longitude pair that travels as JSON under the keys "latitude" and "longitude"
 * and as a Parcel of two doubles, and converts it to and from LatLon and GeoTarget. The companion
 * builds instances from LatLon, GeoTarget or a geo string and supplies the Parcel creator.
 * Instance methods do the geometry: a flat destination estimate, a great-circle initial bearing,
 * and a distance handed to LatLon. Equality is approximate, which is why hashCode is constant.
 */
package de.renmeno.mobile.navigation_shared.util.location

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.geo.LatLon
import geomath.approxEquals
import geomath.toDegrees
import geomath.toRadians
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import app.geo2.GeoTarget

@JsonClass(generateAdapter = true)
data class LocationWrapper(
    @Json(name = "latitude") val lat: Double,
    @Json(name = "longitude") val lon: Double
) : Parcelable {
    // Callers read the coordinates as latitude/longitude; same values as lat/lon.
    val latitude: Double get() = lat
    val longitude: Double get() = lon
    // The camping detail sheets match a tapped marker's position against it.
    val latLng: LatLon get() = LatLon(lat, lon)

    companion object {
        // Copies both coordinates of a GeoTarget; toLatLng goes the other way.
        fun fromLatLng(latLon: GeoTarget): LocationWrapper {
            return LocationWrapper(
                latLon.latitude, latLon.longitude
            )
        }

        // Parses "geo:<lat>,<lon>"; parts that are not numbers are ignored.
        fun fromGeoString(geoString: String): LocationWrapper? {
            // substringAfter returns the whole string when "geo:" is absent, so "52.5,13.4" parses
            // too. In "geo:52.5,13.4?z=10" the second part is not a number and is dropped, leaving
            // one value and a null result.
            val latLongStr: List<Double> =
                geoString.substringAfter("geo:").split(",").mapNotNull { it.toDoubleOrNull() }
            // Exactly two numbers are required, so three numeric parts also give null.
            if (latLongStr.size == 2) {
                return LocationWrapper(
                    latLongStr[0], lon = latLongStr[1]
                )
            }
            return null
        }

        // Being declared in the companion, this extension is callable only where the companion is
        // in scope; latitude and longitude below are read from the LatLon receiver.
        fun LatLon?.toLatLngOrNull(): GeoTarget? {
            if (this == null) {
                return null
            }
            return GeoTarget(
                latitude,
                longitude
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<LocationWrapper> = object : Parcelable.Creator<LocationWrapper> {
            override fun createFromParcel(parcel: Parcel): LocationWrapper {
                // Kotlin evaluates arguments left to right, so the first double read becomes lat
                // and the second lon.
                return LocationWrapper(parcel.readDouble(), parcel.readDouble())
            }

            override fun newArray(size: Int): Array<LocationWrapper?> {
                return arrayOfNulls(size)
            }
        }

        fun fromGeoPoint(latLon: LatLon): LocationWrapper {
            return LocationWrapper(
                latLon.latitude, lon = latLon.longitude
            )
        }

        fun fromLatLon(latLon: LatLon): LocationWrapper = fromGeoPoint(latLon)
    }

    fun toLatLng(): GeoTarget {
        return GeoTarget(
            lat,
            lon
        )
    }

    // Approximate point reached by moving distanceInM metres from here in the given direction.
    fun destinationPoint(degreesFromX: Double, distanceInM: Long): LocationWrapper {
        // degreesFromX is measured so that 0 moves due east and 90 due north, since its cosine
        // drives longitude and its sine latitude.
        val direction = Math.toRadians(degreesFromX)
        val startLLRad = Math.toRadians(lat)
        val polarRadiusAtEquatorMeter = 6378137
        val angularDistanceOnCircumference =
            Math.toDegrees(distanceInM.toDouble().div(polarRadiusAtEquatorMeter))
        val longitude =
            lon + angularDistanceOnCircumference.div(cos(startLLRad)) * cos(direction)
        val latitude = lat + angularDistanceOnCircumference * sin(direction)
        // No wrapping is applied, so results can lie outside ±90 latitude or ±180 longitude.
        return LocationWrapper(latitude, longitude)
    }

    override fun equals(other: Any?): Boolean {
        // Each coordinate must be approxEquals within 0.000001; any other type falls to
        // Any.equals, which compares identity and so gives false.
        return if (other is LocationWrapper) {
            lat.approxEquals(other.lat, 0.000001) &&
                    lon.approxEquals(other.lon, 0.000001)
        } else {
            super.equals(other)
        }
    }

    override fun toString(): String {
        return "LocationWrapper(lat=$lat, lon=$lon)"
    }

    override fun hashCode(): Int {
        // equals() compares within a tolerance, so any hash derived from the coordinates could
        // differ for equal instances; a constant keeps hashCode consistent with equals.
        return 0
    }

    /**
     * Uses the LatLon overload so both variants share one distance computation.
     */
    fun distanceTo(other: LocationWrapper) = distanceTo(other.toGeoPoint())

    fun distanceTo(other: LatLon): Long {
        // toLong truncates the LatLon distance toward zero.
        return this.toGeoPoint().distanceTo(other).toLong()
    }

    // Initial bearing towards location in degrees, normalised to 0..360.
    fun bearingTo(location: LocationWrapper): Double {
        val startLat = lat.toRadians()
        val startLong = lon.toRadians()
        val endLat = location.lat.toRadians()
        val endLong = location.lon.toRadians()
        val dLong = endLong - startLong
        // y is the east component and x the north component of the direction at the start point.
        val y = sin(dLong) * cos(endLat)
        val x = cos(startLat) * sin(endLat) - sin(startLat) * cos(endLat) * cos(dLong)
        val bearing = atan2(y, x).toDegrees()
        // atan2 yields -180..180; a negative bearing becomes 360 plus it, so -90 maps to 270.
        // Identical points give atan2(0, 0), which is 0.
        return if (bearing < 0.0) 360.0 - abs(bearing) else bearing
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Builds a new LatLon on each call, equal to what the latLng property returns.
     */
    fun toGeoPoint(): LatLon = LatLon(lat, lon)

    /**
     * Lat must be written before lon, matching the read order in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(lat)
        out.writeDouble(lon)
    }
}
