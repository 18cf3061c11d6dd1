/*
 * Builds a delete-confirmation dialog for a named favorite and hands the unbuilt
 * AlertDialog.Builder to the BaseActivityInterface for display. The delete button runs
 * confirmCallback, and the cancel button runs cancelCallback when one is given.
 */
package ralvivio

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import de.renmeno.mobile.navigation.ui.shared.BaseActivityInterface
import app.di3.StringResources

abstract class FavoriteDialogs {

    companion object {
        fun showDeleteDialog(
            baseActivityInterface: BaseActivityInterface,
            favoriteName: String,
            confirmCallback: () -> Unit,
            cancelCallback: (() -> Unit)? = null,
        ) {
            val context = baseActivityInterface.context
            val alertDialog =
                AlertDialog.Builder(context)
                    .setTitle(context.getString(StringResources.bookmarks_more_delete_alert_title))
                    .setMessage(
                        context.getString(
                            StringResources.bookmarks_more_delelte_alert_message_format,
                            favoriteName,
                        ),
                    )
                    .setPositiveButton(context.getString(StringResources.button_delete)) { di, which ->
                        onConfirm(confirmCallback, di, which)
                    }

            // No cancel or dismiss listener is set, so closing the dialog any other way, such as
            // with back or by tapping outside, runs neither callback.
            alertDialog.setNegativeButton(context.getString(StringResources.button_cancel)) { di, which ->
                onCancel(cancelCallback, di, which)
            }

            baseActivityInterface.showDialog(alertDialog)
        }

        private fun onConfirm(
            confirmCallback: () -> Unit,
            di: DialogInterface,
            which: Int,
        ) {
            confirmCallback()
        }

        private fun onCancel(
            cancelCallback: (() -> Unit)?,
            di: DialogInterface,
            which: Int,
        ) {
            // With a null cancelCallback, the cancel button only closes the dialog.
            cancelCallback?.invoke()
        }
    }
}
