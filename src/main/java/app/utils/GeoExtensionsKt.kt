package app.utils

import app.geo.BoundingBox
import app.geo.LatLon

// get a BoundingBox around this LatLon based on north/south and east/west distances in meters (i.e. 1 = 1m)
public fun LatLon.boundingBoxAround(latMeters: Double, lonMeters: Double): BoundingBox {
    // Meters over mean Earth radius give radians, then degrees: 1000 m is about 0.00899°.
    val latDegrees = Math.toDegrees(latMeters / 6371000.0)
    val lonDegrees = Math.toDegrees(lonMeters / (6371000.0 * Math.cos(Math.toRadians(latitude))))

    val north = latitude + latDegrees
    val west = longitude - lonDegrees
    val south = latitude - latDegrees
    val east = longitude + lonDegrees

    return BoundingBox(north, west, south, east)
}
