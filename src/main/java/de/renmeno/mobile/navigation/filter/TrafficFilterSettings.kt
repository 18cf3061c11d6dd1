package de.renmeno.mobile.navigation.filter

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.traffic.TrafficFilterType

/**
 * Configuration model for the traffic event filter.
 */
@JsonClass(generateAdapter = true)
data class TrafficFilterSettings(
    /**
     * The selected traffic event types.
     */
    @Json(name = "types")
    val types: Set<TrafficFilterType> = TrafficFilterType.values().toSet()
) : FilterSettings, Parcelable {
    /**
     * Default means every TrafficFilterType value is selected; set equality ignores order.
     */
    override fun isDefault(): Boolean = this == TrafficFilterSettings()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count goes first so createFromParcel knows how many names to read.
        dest.writeInt(types.size)
        types.forEach { dest.writeString(it.name) }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TrafficFilterSettings> {
            override fun createFromParcel(source: Parcel): TrafficFilterSettings {
                val size = source.readInt()
                val types = LinkedHashSet<TrafficFilterType>(size).apply {
                    // Types travel by enum name, so a name no longer in TrafficFilterType makes valueOf
                    // throw.
                    repeat(size) { add(TrafficFilterType.valueOf(source.readString()!!)) }
                }
                return TrafficFilterSettings(types = types)
            }

            override fun newArray(size: Int): Array<TrafficFilterSettings?> = arrayOfNulls(size)
        }
    }
}
