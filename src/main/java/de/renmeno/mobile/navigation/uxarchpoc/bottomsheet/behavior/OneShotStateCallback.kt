package de.renmeno.mobile.navigation.uxarchpoc.bottomsheet.behavior

import android.view.View

/**
 * Fires callback the first time targetState is reported, then removes itself; callbackRef must
 * return this same instance.
 */
class OneShotStateCallback(
    private val targetState: Int,
    private val callback: () -> Unit,
    private val callbackRef: () -> CustomBottomSheetBehavior.BottomSheetCallback,
    private val behavior: CustomBottomSheetBehavior<*>
) : CustomBottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == targetState) {
            callback()
            behavior.removeCallback(callbackRef())
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }
}
