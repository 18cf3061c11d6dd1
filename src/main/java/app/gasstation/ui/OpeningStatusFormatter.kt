/*
 * Turns a gas station's opening state into colored display text: open becomes green, closed red,
 * and an unknown state gives null. openingHoursText delegates to the opening-hour info, evaluated
 * at the current local time.
 */
package app.gasstation.ui

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import app.openinghours.PoiDetailOpeningHourInfo
import poi.PoiType
import app.di3.ColorResources
import app.di3.StringResources
import org.threeten.bp.LocalDateTime

object OpeningStatusFormatter {
    fun openingStatusText(context: Context, open: Boolean?): Spannable? {
        return when (open) {
            true -> SpannableStringBuilder().apply {
                append(context.getText(StringResources.gasStations_opening_open))
                // The span covers the whole appended text, from 0 to the builder's length.
                setSpan(ForegroundColorSpan(ContextCompat.getColor(context, ColorResources.price_green)), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            false -> SpannableStringBuilder().apply {
                append(context.getText(StringResources.gasStations_opening_closed))
                setSpan(ForegroundColorSpan(ContextCompat.getColor(context, ColorResources.price_red)), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            else -> null
        }
    }

    fun openingHoursText(
        context: Context,
        info: PoiDetailOpeningHourInfo?,
        poiType: PoiType?,
    ): Spannable? = info?.getOpeningStatus(context, LocalDateTime.now(), poiType)?.createColoredText(context)
}
