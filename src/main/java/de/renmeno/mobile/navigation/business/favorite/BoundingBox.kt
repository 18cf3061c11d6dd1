/*
 * Holds the four edge coordinates of a rectangular area, read from JSON and passed between Android
 * components as a Parcelable. toBounds converts it into the geo BoundingBox type. writeToParcel
 * and createFromParcel both use the order north, south, east, west.
 */
package de.renmeno.mobile.navigation.business.favorite

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import app.geo.BoundingBox as Bbox

@JsonClass(generateAdapter = true)
data class BoundingBox(@Json(name = "latNorth") val latNorth: Double,
                       @Json(name = "latSouth") val latSouth: Double,
                       @Json(name = "lonEast") val lonEast: Double,
                       @Json(name = "lonWest") val lonWest: Double) : Parcelable {
    /**
     * The edges are passed in the order north, west, south, east, which differs from the field
     * order.
     */
    fun toBounds() = Bbox(latNorth, lonWest, latSouth, lonEast)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BoundingBox> = object : Parcelable.Creator<BoundingBox> {
            override fun createFromParcel(parcel: Parcel): BoundingBox {
                // The reads follow the order that writeToParcel writes: latNorth, latSouth,
                // lonEast, lonWest.
                return BoundingBox(parcel.readDouble(),
                        parcel.readDouble(),
                        parcel.readDouble(),
                        parcel.readDouble())
            }

            override fun newArray(size: Int): Array<BoundingBox?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(latNorth)
        parcel.writeDouble(latSouth)
        parcel.writeDouble(lonEast)
        parcel.writeDouble(lonWest)
    }
}
