package app.routetime

import android.graphics.Point
import android.view.View
import de.renmeno.mobile.navigation.ui.route.RouteSearchButton
import logging2.Logs

/**
 * @param touchX the x coordinate of the touch point within the drag shadow.
 * @param touchY the y coordinate of the touch point within the drag shadow.
 */
class RouteSearchDragShadowBuilder(view: RouteSearchButton, private val touchX: Float, private val touchY : Float) : View.DragShadowBuilder(view) {

    override fun onProvideShadowMetrics(outShadowSize: Point?, outShadowTouchPoint: Point?) {
        Logs.debug("drag shadow dimensions: ${view.width}, ${view.height}")
        Logs.debug("drag shadow touch point: $touchX, $touchY")
        // If either out-point is null, nothing is set and the shadow keeps no size or touch point.
        if (outShadowSize != null && outShadowTouchPoint != null) {
            outShadowSize.set(view.width, view.height)
            // Coordinates are truncated toward zero, e.g. 12.9 becomes 12. They are measured from
            // the shadow's top-left.
            outShadowTouchPoint.set(touchX.toInt(), touchY.toInt())
        }
    }

}
