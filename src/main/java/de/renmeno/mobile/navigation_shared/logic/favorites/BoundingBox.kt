/*
 * Holds a latitude/longitude rectangle given by its north and south latitudes and its east and
 * west longitudes. It can be passed as an Android Parcel and stored as a JSON object with those
 * four keys.
 */
package de.renmeno.mobile.navigation_shared.logic.favorites

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BoundingBox(
    @Json(name = "latNorth") val latNorth: Double,
    @Json(name = "latSouth") val latSouth: Double,
    @Json(name = "lonEast") val lonEast: Double,
    @Json(name = "lonWest") val lonWest: Double
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the four doubles in a fixed order. createFromParcel reads them back by position, so
     * both must keep the north, south, east, west order or the values land in the wrong fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(latNorth)
        out.writeDouble(latSouth)
        out.writeDouble(lonEast)
        out.writeDouble(lonWest)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<BoundingBox> = object : Parcelable.Creator<BoundingBox> {
            override fun newArray(size: Int): Array<BoundingBox?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(source: Parcel): BoundingBox {
                return BoundingBox(
                    source.readDouble(),
                    source.readDouble(),
                    source.readDouble(),
                    source.readDouble()
                )
            }
        }
    }
}
