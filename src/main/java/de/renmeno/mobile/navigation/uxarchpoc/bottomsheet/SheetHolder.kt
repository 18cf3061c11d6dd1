/*
 * Wraps the two kinds of dialog a BottomSheetFragment tracks behind one dismiss call: a
 * BottomSheetDialogFragment, or an AlertDialogHelper whose inner alertDialog is dismissed.
 */
package de.renmeno.mobile.navigation.uxarchpoc.bottomsheet

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.style.AlertDialogHelper

interface SheetHolder {
    fun dismiss()

    data class AlertDialogHolder(private val alertDialog: AlertDialogHelper) : SheetHolder {
        override fun dismiss() = alertDialog.alertDialog.dismiss()
    }

    data class BottomSheetDialogHolder(private val dialogFragment: BottomSheetDialogFragment) : SheetHolder {
        override fun dismiss() = dialogFragment.dismiss()
    }
}
