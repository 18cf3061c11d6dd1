/*
 * Holds the set of traffic incident types to show, defaulting to every TrafficFilterType, and
 * carries it through Moshi JSON and Parcels.
 */
package de.renmeno.mobile.navigation.filter.traffic

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.filter2.FilterOption2
import java.util.LinkedHashSet
import app.traffic.TrafficFilterType

@JsonClass(generateAdapter = true)
data class TrafficFilterSettings(@Json(name = "types") val types: Set<TrafficFilterType> = TrafficFilterType.values().toSet()) : FilterOption2, Parcelable {
    /**
     * Uses data-class equality, so removing any one type from the full set makes this false.
     */
    override fun isDefault(): Boolean = this == default

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count goes first so the reader knows how many enum names follow.
        parcel.writeInt(types.size)
        types.forEach { parcel.writeString(it.name) }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmStatic
        val default = TrafficFilterSettings()

        @JvmField
        val CREATOR: Parcelable.Creator<TrafficFilterSettings> = object : Parcelable.Creator<TrafficFilterSettings> {
            override fun createFromParcel(parcel: Parcel): TrafficFilterSettings {
                val size = parcel.readInt()
                // LinkedHashSet keeps the written order; valueOf throws if a name matches no
                // current constant.
                return TrafficFilterSettings((0 until size).mapTo(LinkedHashSet(size)) { TrafficFilterType.valueOf(parcel.readString()!!) })
            }

            override fun newArray(size: Int) = arrayOfNulls<TrafficFilterSettings>(size)
        }
    }
}
