/*
 * Compares the value's date in its own zone with today in the system zone.
 */
package app.utils

import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

public val ZonedDateTime.isToday: Boolean
    get() {
        val today = LocalDate.now(ZoneId.systemDefault())
        return toLocalDate() == today
    }
