/*
 * Bundles the map's camera, insets, focus flag, optional bounding box, center and zoom so it can
 * be written both as JSON, through the Moshi annotations, and into an Android Parcel.
 * writeToParcel and the creator's createFromParcel must handle the fields in the same order and
 * with the same presence markers, since a Parcel carries no field names and any mismatch shifts
 * every later read.
 */
package de.renmeno.mobile.maputils

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper

@JsonClass(generateAdapter = true)
data class PersistableMapState constructor(
    @Json(name = "camera") val currentCamera: ParcelableCamera,
    @Json(name = "insets") val currentInsets: ParcelableInsets,
    @Json(name = "focused") val isFocused: Boolean,
    @Json(name = "bbox") val bbox: ParcelableBoundingBox?,
    @Json(name = "center") var center: LocationWrapper? = null,
    @Json(name = "zoom") var zoom: Double? = null
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        currentCamera.writeToParcel(out, flags)
        currentInsets.writeToParcel(out, flags)
        out.writeInt(if (isFocused) 1 else 0)
        // Nullable fields get an int marker first, 0 for absent and 1 for present, so the reader
        // knows whether a value follows.
        if (bbox == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            bbox.writeToParcel(out, flags)
        }
        // writeParcelable handles a null center itself, so no separate marker is written here.
        out.writeParcelable(center, flags)
        // Copied to a local because zoom is a var, which Kotlin cannot smart-cast after the null
        // check.
        val zoom = this.zoom
        if (zoom == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(zoom)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        /** Parcelable.Creator that instantiates PersistableMapState objects */
        @JvmField
        val CREATOR: Parcelable.Creator<PersistableMapState> = PersistableMapStateCreator()
    }

    class PersistableMapStateCreator : Parcelable.Creator<PersistableMapState> {

        override fun createFromParcel(parcel: Parcel): PersistableMapState {
            val camera = ParcelableCamera.CREATOR.createFromParcel(parcel)
            val insets = ParcelableInsets.CREATOR.createFromParcel(parcel)
            val focused = (parcel.readInt() != 0)
            val bbox = if (parcel.readInt() == 0) {
                null
            } else {
                ParcelableBoundingBox.CREATOR.createFromParcel(parcel)
            }
            // Read with this class's loader so the LocationWrapper class can be found when it is
            // instantiated.
            val center = parcel.readParcelable<LocationWrapper>(PersistableMapState::class.java.classLoader)
            val zoom = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readDouble()
            }
            return PersistableMapState(currentCamera = camera,
                currentInsets = insets,
                isFocused = focused,
                bbox = bbox,
                center = center,
                zoom = zoom)
        }

        override fun newArray(size: Int): Array<PersistableMapState?> {
            return arrayOfNulls(size)
        }
    }
}
