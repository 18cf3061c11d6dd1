/*
 * Sends a Throwable to ErrorReporter.report; calling the object as a (Throwable) -> Unit function
 * runs logError.
 */
package de.renmeno.mobile.maputils

import app.common.ErrorUtils as ErrorReporter

internal object MapLoadErrorLogger : ((Throwable) -> Unit) {

    fun logError(error: Throwable) {
        ErrorReporter.report(error)
    }

    override fun invoke(error: Throwable) {
        logError(error)
    }
}
