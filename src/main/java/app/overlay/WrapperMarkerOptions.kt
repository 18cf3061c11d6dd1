/*
 * Turns a MarkerOverlay into Mapbox marker options: the position goes through MapConverter and the
 * icon reuses the overlay's bitmap. getMarker builds a WrapperMarker, so each marker on the map
 * keeps its overlay. Parceling throws in both directions.
 */
package app.overlay

import android.os.Parcel
import android.os.Parcelable
import app.geo.MapConverter

internal class WrapperMarkerOptions(val marker: MarkerOverlay) : com.mapbox.mapboxsdk.annotations.BaseMarkerOptions<WrapperMarker, WrapperMarkerOptions>() {

    init {
        position(MapConverter.toLatLng(marker.position))
        // The Mapbox icon id is the MarkerIcon's cacheKey.
        icon(com.mapbox.mapboxsdk.annotations.IconFactory.recreate(marker.icon.cacheKey, marker.icon.bitmap))
    }

    override fun describeContents(): Int = 0

    override fun getMarker(): WrapperMarker {
        return WrapperMarker(this)
    }

    override fun getThis(): WrapperMarkerOptions {
        return this
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        throw kotlin.NotImplementedError("Parcelable not supported")
    }

    private companion object : Parcelable.Creator<WrapperMarkerOptions> {
        override fun createFromParcel(parcel: Parcel): WrapperMarkerOptions {
            throw kotlin.NotImplementedError("Parcelable not supported")
        }

        /**
         * Only this method works; it returns an array of nulls.
         */
        override fun newArray(size: Int): Array<WrapperMarkerOptions?> = arrayOfNulls(size)
    }
}
