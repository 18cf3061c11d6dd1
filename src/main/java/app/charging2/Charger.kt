/*
 * Makes a charger record (id, plug type, optional power) Parcelable so Android can pass it between
 * components, writing fields in a fixed order that CREATOR reads back in the same order.
 */
package app.charging2

import android.os.Parcel
import android.os.Parcelable
import app.charging.plug.ChargingPlugType

data class Charger(
        val chargerId: String?,
        val plugType: ChargingPlugType,
        val power: Float?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(chargerId)
        // Stored by enum name, so reading it back uses valueOf, which throws if the name no longer
        // matches a constant.
        dest.writeString(plugType.name)

        // Presence flag: 0 when power is absent, 1 followed by the value otherwise
        if (power == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(power)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Charger> = object : Parcelable.Creator<Charger> {
            override fun createFromParcel(parcel: Parcel): Charger {
                // Arguments are evaluated left to right, so the reads follow the write order; the
                // float is consumed only when the flag is nonzero.
                return Charger(
                        parcel.readString(),
                        ChargingPlugType.valueOf(parcel.readString()!!),
                        if (parcel.readInt() == 0) null else parcel.readFloat()
                )
            }

            override fun newArray(size: Int): Array<Charger?> = arrayOfNulls(size)
        }
    }
}
