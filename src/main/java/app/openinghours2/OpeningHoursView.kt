/*
 * Custom ConstraintLayout that inflates a single opening-hours row and fills it from either an
 * OpenTimeRangeResult or an OpeningPeriod. Both setData overloads title the row "today" when its
 * day is the current weekday and use the Body2Primary text appearance for that row. Otherwise they
 * use the day's own name resource.
 */
package app.openinghours2

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import app.di3.StringResources
import app.di3.TextAppearances
import app.openinghours.OpenTimeRangeResult
import app.openinghours.OpeningPeriod
import app.ui.binding.OpeningHourSingleInfoBinding
import de.renmeno.mobile.navigation_shared.logic.openingHours.OpeningHourDay
import org.threeten.bp.LocalDate

class OpeningHoursView(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val viewBinding = OpeningHourSingleInfoBinding
        .inflate(LayoutInflater.from(context), this, true)

    fun setData(openTimeRangeResult: OpenTimeRangeResult) {

        // LocalDate.now() uses the device's default time zone, so "today" follows the device
        // clock.
        val isDateToday = OpeningHourDay.fromDayOfWeek(LocalDate.now().dayOfWeek) == openTimeRangeResult.day
        if (isDateToday) {
            viewBinding.dayTitle.text = context.getString(StringResources.poi_openingHours_day_today)
            // The appearance is set only in this branch; the else branch leaves whatever
            // appearance the views already have.
            TextViewCompat.setTextAppearance(viewBinding.dayHourRanges, TextAppearances.Body2Primary)
            TextViewCompat.setTextAppearance(viewBinding.dayTitle, TextAppearances.Body2Primary)
        } else {
            viewBinding.dayTitle.text = context.getString(openTimeRangeResult.day.nameRes)
        }
        val openingHours = openTimeRangeResult.openingHours

        // A null or empty list shows the closed string. Otherwise each range is formatted and
        // placed on its own line; for example, two ranges give two lines.
        val formattedHours = if (openingHours.isNullOrEmpty())
            context.getString(StringResources.poi_openingHours_closed)
        else {
            openingHours
                .map { it.format(context) }
                .joinToString("\n")
        }
        viewBinding.dayHourRanges.text = formattedHours
    }

    fun setData(openingPeriod: OpeningPeriod) {
        val isDateToday = OpeningHourDay.fromDayOfWeek(LocalDate.now().dayOfWeek) == openingPeriod.day

        if (isDateToday) {
            viewBinding.dayTitle.text = context.getString(StringResources.poi_openingHours_day_today)
            TextViewCompat.setTextAppearance(viewBinding.dayHourRanges, TextAppearances.Body2Primary)
            TextViewCompat.setTextAppearance(viewBinding.dayTitle, TextAppearances.Body2Primary)
        } else {
            viewBinding.dayTitle.text = context.getString(openingPeriod.day.nameRes)
        }
        // Unlike the other overload, the period's text is shown as-is, with no closed fallback.
        viewBinding.dayHourRanges.text = openingPeriod.text
    }
}
