/*
 * Holds one fuel price entry, which is read from JSON by GasStationPriceDataJsonAdapter and passed
 * between Android components as a Parcelable.
 */
package de.renmeno.mobile.navigation.business.gasstation

import fuel.FuelType
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.ZonedDateTime

@JsonClass(generateAdapter = true)
data class GasStationPriceData(
        @Json(name = "type") val type: FuelType,
        @Json(name = "value") val value: Int,
        @Json(name = "provider") val provider: FuelProvider,
        @Json(name = "date") val date: ZonedDateTime
) : Parcelable {
    override fun describeContents(): Int { return 0 }

    /**
     * Fields are written in this exact order, and createFromParcel must read them back in the same
     * order. Enums travel by name and the date travels through Java serialization.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        parcel.writeInt(value)
        parcel.writeString(provider.name)
        parcel.writeSerializable(date)
    }

    companion object CREATOR : Parcelable.Creator<GasStationPriceData> {
        override fun createFromParcel(source: Parcel): GasStationPriceData {
            // valueOf throws IllegalArgumentException if a stored name matches no enum constant.
            return GasStationPriceData(FuelType.valueOf(source.readString()),
                    source.readInt(),
                    FuelProvider.valueOf(source.readString()),
                    source.readSerializable() as ZonedDateTime
            )
        }

        override fun newArray(size: Int): Array<GasStationPriceData?> = arrayOfNulls(size)
    }
}
