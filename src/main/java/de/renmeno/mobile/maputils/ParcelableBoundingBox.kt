/*
 * Carries a bounding box's four edges through Android parcels and Moshi JSON, and converts between
 * it and BoundingBox. The parcel holds four doubles in the order north, west, south, east, and
 * createFromParcel reads them back in that order.
 */
package de.renmeno.mobile.maputils

import android.os.Parcel
import android.os.Parcelable
import app.geo.BoundingBox
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParcelableBoundingBox(
    @Json(name = "latNorth") val latNorth: Double,
    @Json(name = "lonWest") val lonWest: Double,
    @Json(name = "latSouth") val latSouth: Double,
    @Json(name = "lonEast") val lonEast: Double
) : Parcelable {
    /**
     * Fields are passed by position, so BoundingBox's constructor must take north, west, south and
     * east in this order.
     */
    fun toBoundingBox() = BoundingBox(latNorth, lonWest, latSouth, lonEast)

    /**
     * 0 means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents() = 0

    /**
     * flags is ignored, and the write order here must match the read order in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeDouble(latNorth)
            writeDouble(lonWest)
            writeDouble(latSouth)
            writeDouble(lonEast)
        }
    }

    companion object CREATOR : Parcelable.Creator<ParcelableBoundingBox> {
        /**
         * A null box gives null instead of an instance.
         */
        fun from(bbox: BoundingBox?) = bbox?.let { ParcelableBoundingBox(it.north, it.west, it.south, it.east) }

        /**
         * Kotlin evaluates arguments from left to right, so the four reads land in latNorth,
         * lonWest, latSouth and lonEast in turn.
         */
        override fun createFromParcel(source: Parcel) =
            ParcelableBoundingBox(source.readDouble(), source.readDouble(), source.readDouble(), source.readDouble())

        override fun newArray(size: Int) = arrayOfNulls<ParcelableBoundingBox>(size)

        /**
         * Same mapping as from, including null for a null box.
         */
        fun fromBoundingBox(boundingBox: BoundingBox?) =
            boundingBox?.let { ParcelableBoundingBox(it.north, it.west, it.south, it.east) }
    }
}
