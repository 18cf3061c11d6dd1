/*
 * Shows a three-way switch between leaving now, departing at a time and arriving by a time, and
 * reports the chosen DepartureMode through onClick. The selection is kept only in the labels' text
 * colors and backgrounds. setType repaints all three labels so that one is highlighted, and every
 * tap listener calls setType before the callback. Calling setType from code changes the highlight
 * without invoking onClick, so a host can set the mode without a callback.
 */
package de.renmeno.mobile.navigation.ui.shared

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.RouteTimeSwitchBinding
import app.di3.ColorResources
import app.di3.DrawableIds
import app.routetime.DepartureMode

class RouteTimeSwitchView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val binding: RouteTimeSwitchBinding =
        RouteTimeSwitchBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Optional tap callback; while it is null, taps still move the highlight but report nothing.
     */
    var onClick: ((DepartureMode) -> Unit)? = null

    init {
        // Each listener repaints first, so the view already shows the new mode when the callback
        // runs.
        binding.arrivalText.setOnClickListener {
            setType(DepartureMode.ARRIVAL)
            onClick?.invoke(DepartureMode.ARRIVAL)
        }

        binding.departureText.setOnClickListener {
            setType(DepartureMode.DEPARTURE)
            onClick?.invoke(DepartureMode.DEPARTURE)
        }

        binding.nowText.setOnClickListener {
            setType(DepartureMode.NOW)
            onClick?.invoke(DepartureMode.NOW)
        }
    }

    fun setType(routeTimeMode: DepartureMode) {
        // Resolved once per call and shared by the two labels that are not selected.
        val unselectedColor = androidx.core.content.ContextCompat.getColor(context, ColorResources.color_on_surface)

        // Each branch gives the chosen label the on-brand text color and the rounded yellow
        // background, and clears the other two labels' backgrounds, so an earlier highlight is
        // removed whichever mode was set before.
        when (routeTimeMode) {
            DepartureMode.NOW -> {
                binding.nowText.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorResources.adac_dark_on_brand))
                binding.departureText.setTextColor(unselectedColor)
                binding.arrivalText.setTextColor(unselectedColor)
                binding.nowText.background = androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.drawable_rounded_yellow)
                binding.departureText.background = null
                binding.arrivalText.background = null
            }
            DepartureMode.DEPARTURE -> {
                binding.departureText.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorResources.adac_dark_on_brand))
                binding.nowText.setTextColor(unselectedColor)
                binding.arrivalText.setTextColor(unselectedColor)
                binding.departureText.background = androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.drawable_rounded_yellow)
                binding.nowText.background = null
                binding.arrivalText.background = null
            }
            DepartureMode.ARRIVAL -> {
                binding.arrivalText.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorResources.adac_dark_on_brand))
                binding.nowText.setTextColor(unselectedColor)
                binding.departureText.setTextColor(unselectedColor)
                binding.arrivalText.background = androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.drawable_rounded_yellow)
                binding.nowText.background = null
                binding.departureText.background = null
            }
        }
    }
}
