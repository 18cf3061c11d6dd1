/*
 * Shows the update prompt built from UpdateInfo. The positive button runs the confirm callback.
 * Unless the update is forced, a negative button runs the optional no-update callback.
 */
package app.update

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import de.renmeno.mobile.navigation.R
import de.renmeno.mobile.navigation.business.update.UpdateInfo

abstract class UpdateDialogs {
    companion object {
        fun showUpdateDialog(
            activity: AppCompatActivity, info: UpdateInfo,
            confirmCallback: () -> Unit, showNoUpdateDialog: (() -> Unit)?
        ) {
            // No cancel listener is set, so cancelling a non-forced dialog with back or an outside
            // tap runs neither callback.
            val builder = AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.update_available_title))
                .setMessage(activity.getString(R.string.update_available_message))
                .setCancelable(!info.force)
                .setPositiveButton(activity.getString(R.string.update_confirm)) { _: DialogInterface, _: Int ->
                    onConfirmClicked(confirmCallback)
                }
            // A forced update can neither be cancelled nor denied.
            if (!info.force) {
                builder.setNegativeButton(activity.getString(R.string.update_deny)) { _: DialogInterface, _: Int ->
                    onDenyClicked(showNoUpdateDialog)
                }
            }
            builder.show()
        }

        private fun onConfirmClicked(confirm: () -> Unit) {
            confirm()
        }

        /**
         * When the callback is null, denying only closes the dialog.
         */
        private fun onDenyClicked(showNoUpdateDialog: (() -> Unit)?) {
            showNoUpdateDialog?.invoke()
        }
    }
}
