/*
 * Snackbar behavior whose canSwipeDismissView returns false, so swiping never dismisses the bar.
 */
package de.renmeno.coreui.behaviors

import android.view.View
import com.google.android.material.snackbar.BaseTransientBottomBar

class NoSwipeBehavior : BaseTransientBottomBar.Behavior() {
	override fun canSwipeDismissView(child: View) = false
}
