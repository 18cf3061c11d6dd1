/*
 * Builds an alert dialog with a transparent background that holds a titled text input and confirm
 * and cancel buttons, and wraps it in an AlertDialogHelper. Confirm passes the entered text to
 * onConfirm and then dismisses. Cancel only dismisses. The deeplink manager is locked when the
 * dialog is shown and unlocked on dismissal, so both buttons end in an unlock.
 */
package de.renmeno.mobile.navigation.ui.shared

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.ui.binding.CustomTextDialogBinding
import app.maps.model.DeeplinkManager
import app.ui.style.AlertDialogHelper
import app.di3.StringResources
import ui.text.TextHolder
import ui.text.TextHolders

object PromptDialogFactory {

    fun createPromptDialog(
        context: Context,
        titleText: TextHolder,
        hintText: TextHolder,
        placeholderText: TextHolder,
        confirmText: TextHolder,
        cancelText: TextHolder = TextHolders.resText(StringResources.button_cancel),
        deeplinkManager: DeeplinkManager,
        onConfirm: (String) -> Unit,
        requireInput: Boolean = true
    ): AlertDialogHelper {
        val promptView =
            CustomTextDialogBinding.inflate(LayoutInflater.from(context), null, false)

        val alertD = AlertDialog.Builder(context)
            .create()

        // With a transparent window background, the custom layout supplies its own look instead of
        // the default dialog frame.
        alertD.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        promptView.dialogTitle.text = titleText.resolveText(context)
        promptView.confirmButton.text = confirmText.resolveText(context)
        promptView.cancelButton.text = cancelText.resolveText(context)
        promptView.customText.hintText = hintText.resolveText(context)
        // The placeholder fills the input itself. It is the same text that confirm later reads
        // back as the entry.
        promptView.customText.searchText = placeholderText.resolveText(context)

        promptView.confirmButton.setOnClickListener {
            handleConfirmClick(onConfirm, promptView, alertD, it)
        }

        promptView.cancelButton.setOnClickListener {
            handleCancelClick(alertD, it)
        }

        promptView.customText.focusEditText()

        // With requireInput true, confirm starts enabled only for a non-blank placeholder, then
        // follows each text change. With false, nothing here disables it.
        if (requireInput) {
            promptView.confirmButton.isEnabled =
                placeholderText.resolveText(context).isNotBlank()
            promptView.customText.textChangeListener = { text, _ ->
                promptView.confirmButton.isEnabled = text.isNotBlank()
            }
        }

        alertD.setView(promptView.root)

        // The helper's callbacks lock on show and unlock on dismiss, so the lock spans exactly the
        // time the prompt is visible.
        val dialogHelper = AlertDialogHelper(alertD)
        dialogHelper.addDismissCallback {
            deeplinkManager.unlock()
        }
        dialogHelper.addShowCallback {
            deeplinkManager.lock(false)
        }
        return dialogHelper
    }

    private fun handleConfirmClick(
        onConfirm: (String) -> Unit,
        promptView: CustomTextDialogBinding,
        alertD: AlertDialog,
        view: View
    ) {
        // A null text is passed as an empty string. With requireInput false, the text may also be
        // blank.
        onConfirm.invoke(promptView.customText.searchText ?: "")
        alertD.dismiss()
    }

    private fun handleCancelClick(
        alertD: AlertDialog,
        view: View
    ) {
        alertD.dismiss()
    }
}
