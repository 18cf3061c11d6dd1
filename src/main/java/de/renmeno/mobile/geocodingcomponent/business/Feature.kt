/*
 * Feature holds one geocoding result, built by a Moshi-generated JSON adapter and passed between
 * Android components as a Parcelable. writeToParcel and Creator.createFromParcel must handle
 * fields in the same order, because a parcel carries no field names. Nullable strings rely on
 * Parcel's own null handling. Other nullable values get an int flag first, 1 for present and 0 for
 * null. The center and bbox values are handed to LatLonParceler and BBoxParceler.
 */
package de.renmeno.mobile.geocodingcomponent.business

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import de.renmeno.mobile.geocodingcomponent.parcelizers.BBoxParceler
import de.renmeno.mobile.geocodingcomponent.parcelizers.LatLonParceler

import com.squareup.moshi.JsonClass

import app.geo2.BoundingBox
import app.geo2.GeoTarget

@JsonClass(generateAdapter = true)
@Keep
data class Feature(
    val id: String,
    val type: FeatureType,
    val center: GeoTarget,
    val name: String,
    val matchingName: String?,
    val fullPlaceName: String?,
    val matchingPlaceName: String?,
    val postalAddress: PostalAddress?,
    val category: String?,
    val countryCode: String?,
    val accuracy: Accuracy? = null,
    val bbox: BoundingBox? = null,
    val imxId: Int? = null,
    val deliveryChannelIds: String? = null,
    val productLineIds: String? = null,
    val clazz: String? = null,
    val subclass: String? = null,
    val isStandalone: Boolean? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Feature> = Creator()
    }

    class Creator : Parcelable.Creator<Feature> {

        /**
         * Reads values back in write order. The !! on id and name throws if the parcel holds null
         * there, and a flag read of 0 yields null without reading more.
         */
        override fun createFromParcel(parcel: Parcel) =
            Feature(
                parcel.readString()!!,
                FeatureType.CREATOR.createFromParcel(parcel),
                LatLonParceler.create(parcel),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.takeIf { it.readInt() != 0 }?.let { PostalAddress.CREATOR.createFromParcel(parcel) },
                parcel.readString(),
                parcel.readString(),
                parcel.takeIf { it.readInt() != 0 }?.let { Accuracy.valueOf(parcel.readString()!!) },
                BBoxParceler.create(parcel),
                parcel.takeIf { it.readInt() != 0 }?.let { it.readInt() },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.takeIf { it.readInt() != 0 }?.let { it.readInt() != 0 }
            )

        override fun newArray(size: Int): Array<Feature?> = arrayOfNulls(size)
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        type.writeToParcel(dest, flags)
        with(LatLonParceler) { center.write(dest, flags) }
        dest.writeString(name)
        dest.writeString(matchingName)
        dest.writeString(fullPlaceName)
        dest.writeString(matchingPlaceName)
        // A null postalAddress writes a single 0. Otherwise it writes 1 followed by the address's
        // own fields.
        postalAddress?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        dest.writeString(category)
        dest.writeString(countryCode)
        // Accuracy travels as its enum name, so Accuracy.valueOf on read throws if the name no
        // longer matches a constant.
        accuracy?.let {
            dest.writeInt(1)
            dest.writeString(it.name)
        } ?: dest.writeInt(0)
        BBoxParceler.write(bbox, dest, flags)
        imxId?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        dest.writeString(deliveryChannelIds)
        dest.writeString(productLineIds)
        dest.writeString(clazz)
        dest.writeString(subclass)
        // Non-null values take two ints: false writes 1 then 0, and true writes 1 then 1.
        isStandalone?.let {
            dest.writeInt(1)
            it.let {
                dest.writeInt(if (it) 1 else 0)
            }
        } ?: dest.writeInt(0)
    }
}
