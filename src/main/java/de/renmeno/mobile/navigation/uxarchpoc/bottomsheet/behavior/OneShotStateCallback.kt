package de.renmeno.mobile.navigation.uxarchpoc.bottomsheet.behavior

import android.view.View

/**
 * Removes itself the first time targetState is reported, then fires callback, so a report that
 * comes while callback runs does not fire it again; callbackRef must return this same instance.
 */
class OneShotStateCallback(
    private val targetState: Int,
    private val callback: () -> Unit,
    private val callbackRef: () -> CustomBottomSheetBehavior.BottomSheetCallback,
    private val behavior: CustomBottomSheetBehavior<*>
) : CustomBottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == targetState) {
            behavior.removeCallback(callbackRef())
            callback()
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }
}
