/*
 * Holds one day's open/closed result with its time spans and holiday flag, and writes it to and
 * reads it from an Android Parcel in a fixed field order.
 */
package app.openinghours

import android.os.Parcel
import android.os.Parcelable
import de.renmeno.mobile.navigation_shared.logic.openingHours.OpeningHourDay
import schedule.TimeSpan

data class OpenTimeRangeResult(
    val day: OpeningHourDay,
    val result: ResultStatus,
    val openingHours: List<TimeSpan>?,
    val affectedByHolidays: Boolean
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The order is day name, result name, a 0/1 presence flag, span count and spans, then the
     * holiday flag; createFromParcel must read in exactly this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(this@OpenTimeRangeResult.day.name)
        writeString(this@OpenTimeRangeResult.result.name)
        openingHours.let {
            if (it == null) {
                // The flag keeps null apart from an empty list: null writes 0, while an empty list
                // writes 1 and then a count of 0.
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(it.size)
                it.forEach { it.writeToParcel(out, flags) }
            }
        }
        writeInt(if (this@OpenTimeRangeResult.affectedByHolidays) 1 else 0)
    }

    private object OpenTimeRangeResultCreator : Parcelable.Creator<OpenTimeRangeResult> {
        override fun createFromParcel(source: Parcel): OpenTimeRangeResult = with(source) {
            OpenTimeRangeResult(
                OpeningHourDay.valueOf(readString()!!),
                ResultStatus.valueOf(readString()!!), readInt().let {
                    if (it == 0) {
                        null
                    } else {
                        mutableListOf<TimeSpan>().apply {
                            repeat(readInt()) {
                                add(TimeSpan.CREATOR.createFromParcel(source))
                            }
                        }
                    }
                }, readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<OpenTimeRangeResult?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OpenTimeRangeResult> = OpenTimeRangeResultCreator
    }
}
