/*
 * Maps each opening status to a color resource: open ones green, opening and closing orange, the
 * rest red.
 */
package app.openinghours

import app.di3.ColorResources as ColorRes

enum class OpeningStatus(val colorRes: Int) {

    OPEN24(ColorRes.green),
    OPEN(ColorRes.green),

    OPENING(ColorRes.orange),
    CLOSING(ColorRes.orange),

    TEMPORARY_CLOSED(ColorRes.red),
    CLOSED(ColorRes.red),

    UNKNOWN(ColorRes.red),
    CONFLICT(ColorRes.red);

    companion object
}
