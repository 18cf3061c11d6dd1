/*
 * Holds a postal address and the context entries it was built from, keyed by FeatureType, and
 * writes it to and reads it from an Android Parcel by hand. writeToParcel and
 * Creator.createFromParcel must keep the same field order: five strings, an entry count, then each
 * key followed by its value. Changing one side without the other corrupts every field read after
 * the change.
 */
package de.renmeno.mobile.geocodingcomponent.business

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class PostalAddress(
    val street: String?,
    val houseNumber: String?,
    val formattedStreet: String?,
    val isoCountryCode: String,
    val isoStateCode: String?,
    internal val featuresData: Map<FeatureType, AddressContext>,
) : Parcelable {
    /**
     * This is the number of entries in featuresData; each getter below is a plain lookup that
     * returns null when that type is absent.
     */
    val featuresCount: Int get() = featuresData.count()
    val postcode: AddressContext? get() = featuresData[FeatureType.POSTCODE]
    val place: AddressContext? get() = featuresData[FeatureType.PLACE]
    val neighbourhood: AddressContext? get() = featuresData[FeatureType.NEIGHBOURHOOD]
    val address: AddressContext? get() = featuresData[FeatureType.ADDRESS]
    val poi: AddressContext? get() = featuresData[FeatureType.POI]
    val region: AddressContext? get() = featuresData[FeatureType.REGION]
    val country: AddressContext? get() = featuresData[FeatureType.COUNTRY]
    val district: AddressContext? get() = featuresData[FeatureType.DISTRICT]

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(street)
        out.writeString(houseNumber)
        out.writeString(formattedStreet)
        out.writeString(isoCountryCode)
        out.writeString(isoStateCode)

        // The count is written first so the reader knows how many key/value pairs follow.
        featuresData.entries.let {
            out.writeInt(it.size)
            it.forEach { (k, v) ->
                k.writeToParcel(out, flags)
                v.writeToParcel(out, flags)
            }
        }
    }

    class Creator : Parcelable.Creator<PostalAddress> {
        /**
         * isoCountryCode is read with !!, so a parcel holding null in that slot throws here.
         */
        override fun createFromParcel(p: Parcel) = PostalAddress(
            street = p.readString(),
            houseNumber = p.readString(),
            formattedStreet = p.readString(),
            isoCountryCode = p.readString()!!,
            isoStateCode = p.readString(),
            featuresData = p.readInt().let { len ->
                val map = LinkedHashMap<FeatureType, AddressContext>(len)
                // LinkedHashMap keeps the entries in the order they were written.
                repeat(len) {
                    // The key is read before the value, matching writeToParcel; parcelableCreator
                    // fetches AddressContext's CREATOR to read the value.
                    map[FeatureType.CREATOR.createFromParcel(p)] =
                        parcelableCreator<AddressContext>().createFromParcel(p)
                }
                map
            }
        )

        override fun newArray(size: Int): Array<PostalAddress?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PostalAddress> = Creator()
    }
}
