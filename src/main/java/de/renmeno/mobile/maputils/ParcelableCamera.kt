/*
 * Carries a map camera (center, zoom, heading and tilt) across Parcel and JSON boundaries and
 * converts it to and from CameraPosition2. writeToParcel and CameraCreator must handle the fields
 * in the same order. The center goes through LocationWrapper in both directions.
 */
package de.renmeno.mobile.maputils

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import app.geo.CameraPosition2

/**
 * With generateAdapter = true, Moshi looks up ParcelableCameraJsonAdapter in this package to
 * handle this class.
 */
@JsonClass(generateAdapter = true)
data class ParcelableCamera(
    @Json(name = "center") val center: LocationWrapper,
    @Json(name = "zoom") val zoom: Double,
    @Json(name = "heading") val heading: Double,
    @Json(name = "tilt") val tilt: Double
) : Parcelable {
    fun toCameraPosition() = CameraPosition2(
        center = center.toGeoPoint(),
        zoom = zoom,
        heading = heading,
        tilt = tilt
    )

    override fun describeContents() = 0

    /**
     * The write order center, zoom, heading, tilt must match the read order in CameraCreator,
     * because Parcel values carry no names.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(center, flags)
        out.writeDouble(zoom)
        out.writeDouble(heading)
        out.writeDouble(tilt)
    }

    class CameraCreator : Parcelable.Creator<ParcelableCamera> {
        /**
         * The !! throws if the parcel yields no center, since center is non-null.
         */
        override fun createFromParcel(parcel: Parcel): ParcelableCamera = ParcelableCamera(
            center = parcel.readParcelable<LocationWrapper>(
                ParcelableCamera::class.java.getClassLoader()
            )!!,
            zoom = parcel.readDouble(),
            heading = parcel.readDouble(),
            tilt = parcel.readDouble()
        )

        override fun newArray(size: Int): Array<ParcelableCamera?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableCamera> = CameraCreator()

        fun fromCamera(camera: CameraPosition2): ParcelableCamera {
            return ParcelableCamera(
                center = LocationWrapper.fromGeoPoint(camera.center),
                zoom = camera.zoom,
                heading = camera.heading,
                tilt = camera.tilt
            )
        }
    }
}
