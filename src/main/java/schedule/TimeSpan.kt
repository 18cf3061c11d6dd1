package schedule

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import formatting.DateFormatter
import org.threeten.bp.Duration
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit

class TimeSpan(
    val startTime: LocalTime,
    val endTime: LocalTime
): Parcelable {

    /**
     * One entry per minute, both ends included: 10:00–10:02 gives three entries. skipNextDay drops
     * only what falls after midnight.
     */
    fun toDateTimes(dateOfRange: LocalDate, skipNextDay: Boolean = false): List<LocalDateTime> {
        val dateVisits = mutableListOf<LocalDateTime>()

        if (startTime.isBefore(endTime) && !isFullDay()) {
            var currentTime = startTime
            while (currentTime.isBefore(endTime) || currentTime == endTime) {
                val dateTime = currentTime.atDate(dateOfRange)
                dateVisits.add(dateTime)
                currentTime = currentTime.plusMinutes(1)
            }
        } else {
            // A full day gives 1440 entries, 00:00 through 23:59; skipNextDay does not apply here.
            if (isFullDay()) {
                var currentTime = LocalDateTime.of(dateOfRange, LocalTime.MIN)
                val totalMinutes = Duration.between(currentTime, LocalDateTime.of(dateOfRange, LocalTime.MAX)).toMinutes()
                for (i in 0..totalMinutes) {
                    val dateTime = currentTime.plusMinutes(i)
                    dateVisits.add(dateTime)
                }
                return dateVisits
            }
            // Time span passes over days (e.g. from today 23:00 to tomorrow 02:00).
            // Start with the start date and count until end of day
            var currentTime = startTime
            // Equal start and end also land here and cover 24 hours. startTime must be a whole
            // minute, or stepping never hits midnight.
            while (currentTime != LocalTime.MIDNIGHT) {
                val dateTime = currentTime.atDate(dateOfRange)
                dateVisits.add(dateTime)
                currentTime = currentTime.plusMinutes(1)
            }
            // Overnight. Now add some fake visits at midnight
            currentTime = LocalTime.MIDNIGHT
            // For 23:00–02:00 this adds 121 entries on the next day after 60 on dateOfRange.
            while ((currentTime.isBefore(endTime) || currentTime == endTime) && !skipNextDay) {
                val dateTime = currentTime.atDate(dateOfRange.plusDays(1))
                dateVisits.add(dateTime)
                currentTime = currentTime.plusMinutes(1)
            }
        }
        return dateVisits
    }

    fun format(context: Context): String {
        val format = DateTimeFormatter.ofPattern("HH:mm", DateFormatter.localeFor(context))
        // A span ending at midnight reads 22:00 - 24:00 rather than 22:00 - 00:00.
        val formattedEndTime = if (endTime == LocalTime.MIDNIGHT) "24:00" else endTime.format(format)
        return "${startTime.format(format)} - $formattedEndTime"
    }

    fun contains(time: LocalDateTime, currentDate: LocalDate): Boolean {
        val startDate = startTime.atDate(currentDate)
        // An end not after the start lies on the next day, so equal times cover 24 hours.
        val endDate = endTime.atDate(if (endTime.isAfter(startTime)) currentDate else currentDate.plusDays(1))
        return (startDate.isBefore(time) || startDate == time) && (endDate.isAfter(time) || endDate == time)
    }

    override fun describeContents(): Int {
        return 0
    }

    fun endDateTime(dateOfRange: LocalDate): LocalDateTime {
        // Same next-day rule as contains: 00:00–00:00 ends at the next midnight.
        val endDate = if (startTime.isBefore(endTime)) dateOfRange else dateOfRange.plusDays(1)
        return endTime.atDate(endDate)
    }

    /**
     * Both 00:00–00:00 and 00:00–23:59 count as a whole day.
     */
    fun isFullDay(): Boolean = startTime == LocalTime.MIN && (endTime == LocalTime.MIN || endTime == LocalTime.of(23, 59))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(startTime)
        parcel.writeSerializable(endTime)
    }

    companion object {
        @JvmField
        val CREATOR = object: Parcelable.Creator<TimeSpan> {

            override fun createFromParcel(parcel: Parcel): TimeSpan {
                return TimeSpan(
                    parcel.readSerializable() as LocalTime,
                    parcel.readSerializable() as LocalTime
                )
            }

            override fun newArray(size: Int): Array<TimeSpan?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Groups the given times into spans of consecutive minutes; a gap of more than one minute
         * starts a new span. The bounds of each span are rounded to the nearest five minutes; a span
         * of at most five listed minutes whose bounds round to the same time is dropped.
         */
        fun groupIntoSpans(list: List<LocalTime>): List<TimeSpan> {
            val timeSpans = mutableListOf<TimeSpan>()
            val currentSpan = mutableListOf<LocalTime>()

            // For example, 18:08 to 18:22 becomes 18:10–18:20. A lone 18:07 would become
            // 18:05–18:05, which reads as 24 hours, so such a span of at most five listed minutes
            // is dropped; a whole day keeps its equal bounds.
            fun addCurrentSpan() {
                val span = TimeSpan(currentSpan.first().roundToNearest(), currentSpan.last().roundToNearest())
                if (span.startTime != span.endTime || currentSpan.size > 5) timeSpans.add(span)
            }

            list.forEachIndexed { index, time ->
                if (currentSpan.isNotEmpty() && ChronoUnit.MINUTES.between(currentSpan.last(), time) > 1) {
                    addCurrentSpan()
                    currentSpan.clear()
                }
                currentSpan.add(time)
                // Only the last element closes the final span; an empty list yields no spans.
                if (index >= list.size - 1) {
                    addCurrentSpan()
                }
            }

            return timeSpans
        }
    }
}
