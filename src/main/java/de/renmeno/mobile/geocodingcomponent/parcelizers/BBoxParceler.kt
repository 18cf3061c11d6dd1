/*
 * Reads and writes an optional BoundingBox in an Android Parcel as a one-byte presence flag
 * followed by four doubles. The reads in create must follow the exact order that write uses:
 * north, west, south, east.
 */
package de.renmeno.mobile.geocodingcomponent.parcelizers

import android.os.Parcel
import app.geo2.BoundingBox

object BBoxParceler {
    fun create(parcel: Parcel): BoundingBox? {
        // A leading zero byte marks a missing box
        val isNotNull = parcel.readByte()
        // Any nonzero byte, not only 1, counts as present.
        return if (isNotNull == 0.toByte()) null
        else {
            // Swapping any two reads here would silently transpose coordinates.
            val latNorth = parcel.readDouble()
            val lonWest = parcel.readDouble()
            val latSouth = parcel.readDouble()
            val lonEast = parcel.readDouble()
            BoundingBox(latNorth, lonWest, latSouth, lonEast)
        }
    }

    fun write(value: BoundingBox?, parcel: Parcel, flags: Int) {
        if (value == null) {
            parcel.writeByte(0)
        } else {
            parcel.writeByte(1)
            parcel.writeDouble(value.latNorth)
            parcel.writeDouble(value.lonWest)
            parcel.writeDouble(value.latSouth)
            parcel.writeDouble(value.lonEast)
        }
    }
}
