/*
 * Presents and logs InternalException errors as a snackbar or an AlertDialog whose title, message
 * and button text come from the exception's viewData, and wraps each of two ErrorType2 types in an
 * InternalException whose block resolves the matching error state.
 */
package app.common

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.error.ErrorType2 as ErrorType
import app.error.InternalException
import app.errors.ErrorStates
import logging2.Logs
import com.google.android.material.snackbar.Snackbar
import de.renmeno.mobile.navigation.ui.shared.BaseActivityInterface as NavigationScreen

typealias ClickCallback = () -> Unit

/**
 * The default duration 0 equals Snackbar.LENGTH_LONG; the shown snackbar is returned so the caller
 * can dismiss it.
 */
fun InternalException.showErrorSnackbar(view: View, duration: Int = 0): Snackbar {
    val snackbar = Snackbar.make(view, viewData.getTitle(view.context), duration)
    snackbar.show()
    return snackbar
}

/**
 * Shows nothing when screen is null.
 */
fun InternalException.showErrorDialog(screen: NavigationScreen?, callback: (() -> Unit)? = null) {
    screen?.showDialog(createErrorDialog(screen.context, callback))
}

/**
 * The callback runs on the positive button and on cancel, so the caller is notified whichever way
 * the dialog closes.
 */
private fun InternalException.createErrorDialog(context: Context, callback: ClickCallback?): AlertDialog.Builder {
    val builder = AlertDialog.Builder(context)
        .setTitle(viewData.getTitle(context))
        .setMessage(viewData.getMessage(context))
        .setPositiveButton(viewData.getButtonText(context)) { _, _ -> callback?.invoke() }
        .setOnCancelListener { callback?.invoke() }
    return builder
}

fun ErrorType.toErrorResult(e: Throwable? = null): InternalException {
    return InternalException(this, e) {
        ErrorStates.forExceptionCause(this@toErrorResult)
    }
}

/**
 * The receiver is app.errors.ErrorType2, a separate type from app.error.ErrorType2, so this needs
 * its own name.
 */
fun app.errors.ErrorType2.toErrorResultOf(e: Throwable? = null): InternalException {
    return InternalException(this, e) {
        ErrorStates.forException(this@toErrorResultOf)
    }
}

@JvmName("logErrorOf")
fun logError(error: InternalException) = error.logError()

fun InternalException.logError() {
    original?.printStackTrace()
    Logs.debug("error: ${cause.name}", original)
}
