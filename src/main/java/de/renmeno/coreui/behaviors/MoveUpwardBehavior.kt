/*
 * Keeps a child view's lower content clear of a Snackbar by growing its bottom padding as the
 * snackbar slides in, and scrolls a NestedScrollView or RecyclerView child along with it.
 * layoutDependsOn saves the child's clean bottom padding the first time a Snackbar is seen.
 * onDependentViewChanged adds the snackbar's visible height to that padding.
 * onDependentViewRemoved restores the padding and clears the saved value so it is captured again.
 * After each removal, the first change only records the scroll position and does not scroll.
 */
package de.renmeno.coreui.behaviors

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.ext.setPadding
import com.google.android.material.snackbar.Snackbar
import kotlin.math.abs
import kotlin.math.min

class MoveUpwardBehavior<V : View> : CoordinatorLayout.Behavior<V> {

	constructor()

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

	/**
	 * Saved real (clean) padding bottom.
	 */
	private var savedPaddingBottom: Int? = null

	/**
	 * For a NestedScrollView this is the scroll position before the snackbar appeared; for a
	 * RecyclerView it is the offset already applied by scrollBy.
	 */
	private var savedScrollY: Int = 0

	/**
	 * If this is true the next dependent view change stores the current scrollY instead of scrolling.
	 */
	private var awaitingScrollCapture: Boolean = true

	override fun layoutDependsOn(
		parent: CoordinatorLayout,
		child: V,
		dependency: View
	): Boolean {

		if (dependency is Snackbar.SnackbarLayout) {

			// First time we have real padding, so we save it.
			if (savedPaddingBottom == null) {
				savedPaddingBottom = child.paddingBottom
			}

			return true
		}

		return false
	}

	override fun onDependentViewChanged(
		parent: CoordinatorLayout,
		child: V,
		dependency: View
	): Boolean {

		val translationY = dependency.translationY

		// Zero or negative, the visible snackbar height negated. For example, with height 100,
		// translationY 100 (hidden) gives 0, 40 gives -60, and 0 gives -100.
		val translation = min(0f, translationY - dependency.height)

		savedPaddingBottom?.let { existingPaddingBottom ->

			// Add padding to view for snack bar.
			val translationAbsolute = abs(translation.toInt())

			child.setPadding(
				bottom = existingPaddingBottom + translationAbsolute
			)

			if (child is NestedScrollView) {
				if (!awaitingScrollCapture) {
					// Scrolls to an absolute target, the captured position plus the visible
					// height, so repeated animation frames do not add up.
					child.smoothScrollTo(0, ((savedScrollY) - translation).toInt())
				} else {
					awaitingScrollCapture = false
					savedScrollY = child.scrollY
				}
			} else if (child is RecyclerView) {
				if (!awaitingScrollCapture) {
					val offset = (-translation).toInt()
					// RecyclerView is scrolled relatively, by the difference from the last applied
					// offset. From 60 to 100 it scrolls by 40, then stores 100.
					child.scrollBy(0, offset - savedScrollY)
					savedScrollY = offset
				} else {
					awaitingScrollCapture = false
					savedScrollY = child.scrollY
				}
			}

			return true

		}

		// No padding was saved, so the child was left unchanged.
		return false
	}

	override fun onDependentViewRemoved(parent: CoordinatorLayout, child: V, dependency: View) {
		super.onDependentViewRemoved(parent, child, dependency)

		awaitingScrollCapture = true

		// Revert padding for child.
		savedPaddingBottom?.let { existingPaddingBottom ->
			child.setPadding(bottom = existingPaddingBottom)
		}

		// Cleared so the next snackbar's layoutDependsOn captures the padding again.
		savedPaddingBottom = null

		if (child is NestedScrollView || child is RecyclerView) {
			savedScrollY = child.scrollY
		}
	}

}
