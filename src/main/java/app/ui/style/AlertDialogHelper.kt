/*
 * Wraps an AlertDialog so several show and dismiss callbacks can be registered. The constructor
 * takes the dialog's single show and dismiss listeners and fans each event out to the lists, in
 * the order the callbacks were added.
 */
package app.ui.style

import androidx.appcompat.app.AlertDialog

class AlertDialogHelper(val alertDialog: AlertDialog) {

    companion object {
        private fun runDismissCallbacks(helper: AlertDialogHelper) =
                helper.dismissCallbacks.forEach { it.invoke() }

        private fun runShowCallbacks(helper: AlertDialogHelper) =
                helper.showCallbacks.forEach { it.invoke() }
    }


    init {
        alertDialog.setOnDismissListener {
            runDismissCallbacks(this)
        }

        alertDialog.setOnShowListener {
            runShowCallbacks(this)
        }
    }

    /**
     * These lists are initialized after the init block. The listeners read them only when an event
     * fires, which is after construction has finished.
     */
    private val dismissCallbacks: MutableList<() -> Unit> = mutableListOf()
    private val showCallbacks: MutableList<() -> Unit> = mutableListOf()

    fun addDismissCallback(callback: () -> Unit) {
        dismissCallbacks.add(callback)
    }

    fun addShowCallback(callback: () -> Unit) {
        showCallbacks.add(callback)
    }

    fun show() {
        alertDialog.show()
    }
}
