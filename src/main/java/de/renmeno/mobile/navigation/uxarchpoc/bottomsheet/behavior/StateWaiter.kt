/*
 * Observes the behavior's state LiveData and, on the first state outside illegalState, runs
 * callback once and removes itself; awaitState registers it.
 */
package de.renmeno.mobile.navigation.uxarchpoc.bottomsheet.behavior

import androidx.lifecycle.Observer

class StateWaiter(
    private val illegalState: Set<Int>,
    private val callback: (() -> Unit),
    private val behavior: CustomBottomSheetBehavior<*>
): Observer<Int> {


    override fun onChanged(t: Int) {
        checkState(t)
    }

    private fun checkState(t: Int) {
        if (t !in illegalState) {
            callback()
            behavior.stateLiveData.removeObserver(this)
        }
    }

}
