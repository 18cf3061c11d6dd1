/*
 * Holds an inclusive date range that can be tested against a date and sent between Android
 * components as a Parcelable. With allDay set, the range is repeated in each year from the start
 * year to the end year; otherwise the stored dates are compared directly.
 */
package schedule

import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.LocalDate

public class DateRange(
    public val startDate: LocalDate,
    public val endDate: LocalDate,
    public val allDay: Boolean
): Parcelable {

    fun containsDate(date: LocalDate): Boolean {
        return if (allDay) {
            (startDate.year..endDate.year).any {
                var startWithYear = startDate.withYear(it)
                // When the range wraps the year end, as 20 Dec to 5 Jan, the end moves to the next
                // year, so 3 Jan still matches.
                val endWithYear = endDate.withYear(it).let { endDate ->
                    if (startWithYear.isAfter(endDate)) this.endDate.withYear(it + 1) else endDate
                }

                (startWithYear.isBefore(date) || startWithYear.isEqual(date)) &&
                        (endWithYear.isAfter(date) || endWithYear.isEqual(date))
            }
        } else (startDate.isBefore(date) || startDate.isEqual(date))
            && (endDate.isAfter(date) || endDate.isEqual(date))
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in the order createFromParcel reads them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(startDate)
        parcel.writeSerializable(endDate)
        parcel.writeInt(if (allDay) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object: Parcelable.Creator<DateRange> {

            override fun createFromParcel(parcel: Parcel): DateRange {
                return DateRange(
                    parcel.readSerializable() as LocalDate,
                    parcel.readSerializable() as LocalDate,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<DateRange?> {
                return arrayOfNulls(size)
            }
        }
    }
}
