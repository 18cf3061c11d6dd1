/*
 * Moves a view with a bottom sheet sibling. Each sheet change sets the child's y one picker radius
 * above the sheet, clamped so the child stays no higher than the half or peek line and inside the
 * parent's bottom edge.
 */
package de.renmeno.mobile.navigation.uxarchpoc.bottomsheet.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import bottomsheets.BottomSheetLookup
import app.di3.AppDimens
import kotlin.math.max

class BottomSheetFabBehavior(context: Context, attrs: AttributeSet?) : CoordinatorLayout.Behavior<View>() {
    /**
     * Resolved from resources once, on first access.
     */
    private val pickerRadius = lazy {
        context.resources.getDimensionPixelSize(AppDimens.bottom_sheet_picker_radius)
    }

    override fun layoutDependsOn(
        parent: CoordinatorLayout,
        child: View,
        dependency: View
    ): Boolean {
        return BottomSheetLookup.isBottomSheet(dependency)
    }

    override fun onDependentViewChanged(
        parent: CoordinatorLayout,
        child: View, dependency: View
    ): Boolean {
        BottomSheetLookup.behaviorOf(dependency)
            ?.let { bottomSheetBehavior ->
                val halfHeight = bottomSheetBehavior.getHalfHeightRatio() * parent.height

                // Example: parent height 2000, half ratio 0.5 and peek 300 give max(1000, 300) =
                // 1000, so with radius 40 the boundary is 2000 - 1000 - 40 = 960.
                val bottomBoundary =
                    parent.height - max(halfHeight, bottomSheetBehavior.peekHeight.toFloat()) - pickerRadius.value
                val keepInMaxBoundary = parent.height - child.height

                // coerceAtMost runs last, so parent height minus child height wins when it lies
                // above the boundary. With the numbers above, a sheet at y 500 puts the child at
                // 960.
                child.y = dependency.y
                    .minus(pickerRadius.value)
                    .coerceAtLeast(bottomBoundary)
                    .coerceAtMost(keepInMaxBoundary.toFloat())
            }

        return true
    }
}
