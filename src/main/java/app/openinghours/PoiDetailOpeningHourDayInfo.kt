/*
 * Pairs a weekday with its list of time spans and parcels them as the day name, the span count,
 * and then each span in turn.
 */
package app.openinghours

import android.os.Parcel
import android.os.Parcelable
import de.renmeno.mobile.navigation_shared.logic.openingHours.OpeningHourDay
import schedule.TimeSpan

data class PoiDetailOpeningHourDayInfo(
    val day: OpeningHourDay,
    var hours: MutableList<TimeSpan>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(this@PoiDetailOpeningHourDayInfo.day.name)
        // The count is written first so the creator knows how many spans to read; an empty list
        // writes 0 and reads back as an empty list.
        writeInt(hours.size)
        hours.forEach { it.writeToParcel(out, flags) }
    }

    private object PoiDetailOpeningHourDayInfoCreator : Parcelable.Creator<PoiDetailOpeningHourDayInfo> {
        override fun createFromParcel(source: Parcel) = with(source) {
            PoiDetailOpeningHourDayInfo(
                OpeningHourDay.valueOf(readString()!!),
                mutableListOf<TimeSpan>().apply {
                    repeat(readInt()) {
                        add(TimeSpan.CREATOR.createFromParcel(source))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<PoiDetailOpeningHourDayInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PoiDetailOpeningHourDayInfo> = PoiDetailOpeningHourDayInfoCreator
    }
}
