/*
 * Keeps a view placed relative to a bottom sheet sibling in a CoordinatorLayout. Each time the
 * sheet changes, onDependentViewChanged stores a target top for the child in anchorOffset and
 * requests a layout. onLayoutChild then lays the child out and shifts it toward that target.
 * anchorOffset is the only state carried between the two callbacks.
 */
package de.renmeno.mobile.navigation.uxarchpoc.bottomsheet.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import bottomsheets.BottomSheetLookup
import app.di3.AppDimens
import kotlin.math.roundToInt

class AnchoredFabsBehaviour(
    private val context: Context, attrs: AttributeSet?
) : CoordinatorLayout.Behavior<View>() {
    private val transparencyScale: Float

    private fun getTransparencyThreshold(): Int {
        return context.resources.getDimensionPixelSize(AppDimens.transparencyThreshold)
    }

    /**
     * Target top of the child in parent coordinates. Zero means there is no target yet, and
     * onLayoutChild then leaves the child where normal layout put it.
     */
    private var anchorOffset: Int = 0
    private var isPeekAnchored: Boolean = false

    init {
        transparencyScale = 256f / getTransparencyThreshold()
    }

    override fun layoutDependsOn(
        parent: CoordinatorLayout,
        child: View,
        dependency: View
    ): Boolean {
        // Declaring the sheet as a dependency makes CoordinatorLayout call onDependentViewChanged
        // whenever the sheet moves or resizes.
        return BottomSheetLookup.isBottomSheet(dependency)
    }

    override fun onDependentViewChanged(
        parent: CoordinatorLayout,
        child: View,
        dependency: View
    ): Boolean {
        // If the sheet has no behavior, anchorOffset keeps its previous value. Example for the
        // lower branch: parent height 2000, initial sheet height 800, sheet top 1500 and a 56 px
        // child give min(1500, 1200) - 56 = 1144.
        BottomSheetLookup.behaviorOf(dependency)
            ?.let { behaviour ->
                anchorOffset = if (isPeekAnchored) {
                    if (dependency.top - child.measuredHeight <= behaviour.peekHeight + child.measuredHeight) {
                        behaviour.peekHeight + child.measuredHeight
                    } else {
                        maxOf(
                            dependency.top,
                            behaviour.peekHeight,
                        ) - child.measuredHeight
                    }
                } else {
                    // Otherwise the child sits just above the sheet top, but never lower than
                    // the initial sheet top minus its own height.
                    minOf(
                        dependency.top,
                        parent.height - behaviour.initialHeight.roundToInt()
                    ) - child.measuredHeight
                }
            }

        // The layout request is what makes onLayoutChild run and apply the new anchorOffset.
        child.requestLayout()

        return true
    }

    override fun onLayoutChild(
        parent: CoordinatorLayout,
        child: View,
        layoutDirection: Int
    ): Boolean {
        parent.z0(child, layoutDirection)

        // The value passed is the distance from the current top to the target, so top 1000 and
        // anchorOffset 1144 give 144. Returning true tells CoordinatorLayout that the behavior
        // handled the layout.
        if (anchorOffset > 0) {
            ViewCompat.a0(child, anchorOffset - child.top)
            return true
        }

        return false
    }

    // Accept vertical nested scrolls started by a RecyclerView
    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        // Only an axes value of exactly vertical matches, so a scroll that reports both axes goes
        // to the default handling.
        return if (target is RecyclerView && axes == ViewCompat.SCROLL_AXIS_VERTICAL) {
            true
        } else {
            super.onStartNestedScroll(
                coordinatorLayout, child, directTargetChild, target, axes, type
            )
        }
    }
}
