/*
 * Describes one opening-hours season: texts, an open flag, an optional date range and optional
 * per-day hours. Seasons order by their period start. The whole object round-trips through an
 * Android Parcel, writing a 0/1 flag before each nullable range or day list.
 */
package app.openinghours

import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.MonthDay
import schedule.DateRange

data class PoiDetailOpeningHourSeasonInfo(
    val description: String?,
    val additionalInformation: String?,
    val open: Boolean,
    val period: DateRange?,
    val days: MutableList<PoiDetailOpeningHourDayInfo>?
) : Comparable<PoiDetailOpeningHourSeasonInfo>, Parcelable {

    fun hasNoPeriod(): Boolean = period == null

    /**
     * Only this season's allDay flag picks the branch. Example with all-day periods: this 1 Jun–31
     * Aug against other 1 Mar–31 May gives 1, since 06-01 is not before 05-31; against other 1
     * Mar–30 Jun it gives -1, because 06-01 is before 06-30 and the starts differ.
     */
    override fun compareTo(other: PoiDetailOpeningHourSeasonInfo): Int {
        return when {
            this.hasNoPeriod() && other.hasNoPeriod() -> 0

            // All-day periods compare this start against the other's end by month and day. Equal starts
            // give 0, otherwise 1.
            this.period!!.allDay &&
                (MonthDay.from(this.period!!.startDate) >= MonthDay.from(other.period!!.endDate) ||
                    MonthDay.from(this.period!!.startDate) == MonthDay.from(other.period!!.startDate)) ->
                if (MonthDay.from(this.period!!.startDate) == MonthDay.from(other.period!!.startDate)) 0 else 1

            // Timed periods compare full start dates rather than month and day: a later start
            // gives 1 and an equal one gives 0.
            !this.period!!.allDay &&
                this.period!!.startDate >= other.period!!.startDate ->
                if (this.period!!.startDate == other.period!!.startDate) 0 else 1

            else -> -1
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Compares all five fields, with days compared as lists; hashCode below mixes the same fields,
     * with null counting as 0.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PoiDetailOpeningHourSeasonInfo) return false

        if (description != other.description) return false
        if (additionalInformation != other.additionalInformation) return false
        if (open != other.open) return false
        if (period != other.period) return false
        if (days != other.days) return false

        return true
    }

    override fun hashCode(): Int {
        var result = description?.hashCode() ?: 0
        result = 31 * result + (additionalInformation?.hashCode() ?: 0)
        result = 31 * result + open.hashCode()
        result = 31 * result + (period?.hashCode() ?: 0)
        result = 31 * result + (days?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(this@PoiDetailOpeningHourSeasonInfo.description)
        writeString(this@PoiDetailOpeningHourSeasonInfo.additionalInformation)
        writeInt(if (this@PoiDetailOpeningHourSeasonInfo.open) 1 else 0)
        period.let {
            // Null writes 0; otherwise 1 precedes the range, and the creator reads the flag before
            // deciding whether to parse a DateRange.
            if (it == null) writeInt(0) else {
                writeInt(1)
                it.writeToParcel(out, flags)
            }
        }
        days.let {
            if (it == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // A present days list writes its size before the entries, so an empty list reads
                // back empty rather than null.
                writeInt(it.size)
                it.forEach { it.writeToParcel(out, flags) }
            }
        }
    }

    private object PoiDetailOpeningHourSeasonInfoCreator : Parcelable.Creator<PoiDetailOpeningHourSeasonInfo> {
        override fun createFromParcel(source: Parcel) = with(source) {
            // Reads fields in the order writeToParcel wrote them: two strings, the open flag, then
            // the flagged period and the flagged day list.
            PoiDetailOpeningHourSeasonInfo(
                readString(),
                readString(),
                readInt() != 0,
                readInt().let { if (it == 0) null else DateRange.CREATOR.createFromParcel(source) },
                readInt().let {
                    if (it == 0) null else mutableListOf<PoiDetailOpeningHourDayInfo>().apply {
                        repeat(readInt()) { add(PoiDetailOpeningHourDayInfo.CREATOR.createFromParcel(source)) }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<PoiDetailOpeningHourSeasonInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PoiDetailOpeningHourSeasonInfo> = PoiDetailOpeningHourSeasonInfoCreator
    }
}
