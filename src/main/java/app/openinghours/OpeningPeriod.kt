package app.openinghours

import de.renmeno.mobile.navigation_shared.logic.openingHours.OpeningHourDay

/**
 * One day's opening hours as a text shown as given (a gas station's hours per day).
 */
data class OpeningPeriod(
    val day: OpeningHourDay,
    val text: String,
)
