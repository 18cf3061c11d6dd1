/*
 * Holds map insets as four doubles that can be parcelled, serialized through Moshi and converted
 * to and from MapInsets. The Parcel format is positional, so writeToParcel and InsetsCreator
 * depend on one shared field order.
 */
package de.renmeno.mobile.maputils

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.geo.MapInsets

@JsonClass(generateAdapter = true)
data class ParcelableInsets(
    @Json(name = "left") val left: Double,
    @Json(name = "top") val top: Double,
    @Json(name = "right") val right: Double,
    @Json(name = "bottom") val bottom: Double
) : Parcelable {
    /**
     * Named arguments map each side by name, so the order of the MapInsets parameters does not
     * matter here.
     */
    fun toInsets(): MapInsets = MapInsets(top = top, left = left, bottom = bottom, right = right)

    override fun describeContents(): Int = 0
    /**
     * The order left, top, right, bottom matches the constructor's parameter order, which
     * createFromParcel relies on when it passes the four reads positionally.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(left)
        out.writeDouble(top)
        out.writeDouble(right)
        out.writeDouble(bottom)
    }

    class InsetsCreator : Parcelable.Creator<ParcelableInsets> {
        override fun createFromParcel(parcel: Parcel): ParcelableInsets = ParcelableInsets(
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readDouble()
        )

        override fun newArray(size: Int): Array<ParcelableInsets?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableInsets> = InsetsCreator()

        fun fromInsets(insets: MapInsets): ParcelableInsets {
            return ParcelableInsets(
                insets.left,
                insets.top,
                insets.right,
                insets.bottom
            )
        }
    }
}
