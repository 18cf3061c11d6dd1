/*
 * Writes a GeoTarget to a Parcel as two doubles, latitude then longitude, and create reads them
 * back in that same order, with no null marker.
 */
package de.renmeno.mobile.geocodingcomponent.parcelizers

import android.os.Parcel
import app.geo2.GeoTarget

object LatLonParceler {
    fun create(parcel: Parcel): GeoTarget {
        val latitude = parcel.readDouble()
        val longitude = parcel.readDouble()
        return GeoTarget(latitude, longitude)
    }

    fun GeoTarget.write(parcel: Parcel, flags: Int) {
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
    }
}
