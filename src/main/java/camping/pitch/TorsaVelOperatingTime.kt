/*
 * Holds one optional date range for a pitch, carries it through Parcels and compares it by value
 * over both ends.
 */
package camping.pitch

import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.LocalDate

/**
 * Date range in which a pitch operates; either end may be null. This is not a data class, so
 * equals and hashCode below are written by hand, and TorsaVelItem's equality depends on them.
 */
class TorsaVelOperatingTime(
    val operatingFrom: LocalDate?,
    val operatingTo: LocalDate?
) : Parcelable {

    override fun describeContents(): Int = 0
    /**
     * Both ends go through Java serialization, which also carries null. createFromParcel must read
     * them in this same from-then-to order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(operatingFrom)
        out.writeSerializable(operatingTo)
    }

    override fun toString(): String {
        return "TorsaVelOperatingTimeItem(operatingFrom=$operatingFrom, operatingTo=$operatingTo)"
    }

    class OperatingTimeCreator : Parcelable.Creator<TorsaVelOperatingTime> {
        override fun createFromParcel(parcel: Parcel): TorsaVelOperatingTime {
            // The casts to LocalDate? accept a null end, matching what writeToParcel may have
            // written.
            return TorsaVelOperatingTime(
                operatingFrom = parcel.readSerializable() as LocalDate?,
                operatingTo = parcel.readSerializable() as LocalDate?
            )
        }

        override fun newArray(size: Int): Array<TorsaVelOperatingTime?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TorsaVelOperatingTime> = OperatingTimeCreator()
    }

    /**
     * Two ranges are equal when both ends are equal, nulls included, so separately created ranges
     * with the same dates compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TorsaVelOperatingTime) return false

        if (operatingFrom != other.operatingFrom) return false
        if (operatingTo != other.operatingTo) return false

        return true
    }

    /**
     * Kotlin's hashCode on a nullable value gives 0 for null, so a range with both ends null
     * hashes to 0, consistent with equals.
     */
    override fun hashCode(): Int {
        var result = operatingFrom.hashCode()
        result = 31 * result + (operatingTo?.hashCode() ?: 0)
        return result
    }
}
