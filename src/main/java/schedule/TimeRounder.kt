package schedule

import org.threeten.bp.LocalTime

/**
 * Rounds a [LocalTime] to the nearest [interval] x minutes.
 * e.g. 18:08 to 18:10
 *
 * @receiver The [LocalTime] to round.
 * @param interval The event interval in minutes. Default is 5.
 * @return The rounded [LocalTime].
 */
internal fun LocalTime.roundToNearest(interval: Int = 5): LocalTime {
    // Interval must be positive. A remainder above half rounds up, else down: 18:07 gives 18:05,
    // 18:08 gives 18:10.
    val minutes = this.minute % interval
    return if (minutes > interval / 2) {
        this.plusMinutes((interval - minutes).toLong())
    } else {
        this.minusMinutes(minutes.toLong())
    }
}
