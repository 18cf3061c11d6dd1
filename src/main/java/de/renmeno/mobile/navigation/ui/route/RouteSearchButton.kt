/*
 * Renders one route stop as a tappable area plus an options button, passing the stop's data to
 * click callbacks and reporting long presses as a drag start. Touch listeners on both children
 * store the ACTION_DOWN position in pressPoint without consuming the event, so the long-click that
 * follows hands that point to onDragHandleTouch. setData has to run before any interaction, since
 * it installs every listener and captures the data the callbacks receive.
 */
package de.renmeno.mobile.navigation.ui.route

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.ui.binding.SearchBarRouteButtonBinding
import app.di3.ColorResources
import app.di3.DrawableIds
import app.routetime.RouteSearchButtonData

class RouteSearchButton(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private val binding: SearchBarRouteButtonBinding =
        SearchBarRouteButtonBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Receives the data captured by the most recent setData call.
     */
    var onClick: ((RouteSearchButtonData) -> Unit)? = null

    var onOptionsClick: ((RouteSearchButtonData) -> Unit)? = null
    var onDragHandleTouch:((Float, Float)-> Unit)? = null
    // Position of the last touch-down, handed to onDragHandleTouch on long click
    private var pressPoint = 0f to 0f

    /**
     * With a stop address the text is shown in the primary on-surface color. Otherwise a label
     * from the destination type is shown in the secondary color as a placeholder.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setData(data: RouteSearchButtonData) {
        val address = data.getStopAddress(context)
        if (address != null) {
            binding.locationText.text = address
            binding.locationText.setTextColor(
                ContextCompat.getColor(
                    context,
                    ColorResources.color_on_surface
                )
            )
        } else {
            binding.locationText.text = context.getString(data.destinationType.resourceId)
            binding.locationText.setTextColor(
                ContextCompat.getColor(
                    context,
                    ColorResources.color_on_surface_secondary
                )
            )
        }

        binding.buttonHolder.setOnTouchListener { v, event -> recordDragTouch(v, event) }
        binding.optionsButton.setOnTouchListener { v, event -> recordOptionsTouch(v, event) }
        // The options button is enabled only when the data has a search item, and a disabled
        // button shows the tertiary icon.
        binding.optionsButton.isEnabled = data.searchItem !=null
        val icon = if(binding.optionsButton.isEnabled) {
            DrawableIds.ic_dots_horizontal_black_secondary
        } else {
            DrawableIds.ic_dots_horizontal_black_tertiary
        }
        binding.optionsButton.setImageResource(icon)

        binding.buttonHolder.setOnLongClickListener { onDragHandleLongClick(it) }
        binding.optionsButton.setOnLongClickListener { onOptionsLongClick(it) }
        binding.buttonHolder.setOnClickListener {  dispatchClick(data, it)}
        binding.optionsButton.setOnClickListener {dispatchOptionsClick(data, it) }
    }

    private fun dispatchClick(data: RouteSearchButtonData, it: View) {
        onClick?.invoke(data)
    }

    private fun dispatchOptionsClick(data: RouteSearchButtonData, it: View) {
        onOptionsClick?.invoke(data)
    }

    /**
     * event.x and event.y are relative to the touched child, so adding the child's position within
     * its parent converts them. For example, a holder at x=16 touched at event.x=40 stores 56.
     * Returning false leaves the event to the click and long-click listeners.
     */
    private fun recordDragTouch(v: View, event: MotionEvent): Boolean {
        if(event.action == MotionEvent.ACTION_DOWN) {
            pressPoint = binding.buttonHolder.x + event.x to binding.buttonHolder.y+ event.y
        }
        return false
    }

    private fun recordOptionsTouch(v: View, event: MotionEvent): Boolean {
        if(event.action == MotionEvent.ACTION_DOWN) {
            pressPoint = binding.optionsButton.x + event.x to binding.optionsButton.y+ event.y
        }
        return false
    }

    /**
     * Returning true consumes the long press, so no click follows it. The options long press
     * reports the same callback, so a drag can start from either child at the point where the
     * press began.
     */
    private fun onDragHandleLongClick(it: View): Boolean {
        onDragHandleTouch?.invoke(pressPoint.first, pressPoint.second)
        return true
    }

    private fun onOptionsLongClick(it: View): Boolean {
        onDragHandleTouch?.invoke(pressPoint.first, pressPoint.second)
        return true
    }
}
