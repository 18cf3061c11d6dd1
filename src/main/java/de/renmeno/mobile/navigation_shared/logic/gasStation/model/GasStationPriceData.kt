/*
 * Holds one fuel price entry, decoded by its JSON adapter from "type", "value", "provider" and
 * "date" and passed between Android components as a Parcelable. writeToParcel writes the two enum
 * names, the int value and the serialized date in a fixed order, and createFromParcel must read
 * them back in exactly that order.
 */
package de.renmeno.mobile.navigation_shared.logic.gasStation.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fuel.FuelPrice
import fuel.FuelType
import org.threeten.bp.ZonedDateTime

@JsonClass(generateAdapter = true)
data class GasStationPriceData(
    @Json(name = "type")
    val type: FuelType,
    @Json(name = "value")
    val value: Int,
    @Json(name = "provider")
    val provider: FuelPrice,
    @Json(name = "date")
    val date: ZonedDateTime
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(type.name)
            writeInt(value)
            writeString(provider.name)
            writeSerializable(date)
        }
    }

     companion object {
         @JvmField
         val CREATOR: Parcelable.Creator<GasStationPriceData> = GasStationPriceDataCreator()
     }

    class GasStationPriceDataCreator : Parcelable.Creator<GasStationPriceData> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            GasStationPriceData(
                type = FuelType.valueOf(readString()!!),
                value = readInt(),
                provider = FuelPrice.valueOf(readString()!!),
                date = readSerializable() as ZonedDateTime
            )
        }
        override fun newArray(size: Int) = arrayOfNulls<GasStationPriceData>(size)
    }
}
