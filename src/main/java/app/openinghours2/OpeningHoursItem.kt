package app.openinghours2

import app.openinghours.PoiDetailOpeningHourInfo

/**
 * The opening hours a POI detail shows in its expandable hours row.
 */
data class OpeningHoursItem(
    val info: PoiDetailOpeningHourInfo
)
