/*
 * Logs a Throwable through AppLogger with a fixed message about map icons, and can itself be
 * passed as a (Throwable) -> Unit handler.
 */
package de.renmeno.mobile.maputils

import logging2.Logs as AppLogger

internal object MapIconErrorLogger : ((Throwable) -> Unit) {

    fun logError(error: Throwable) {
        AppLogger.log("error generating map icons", error)
    }

    override fun invoke(error: Throwable) {
        logError(error)
    }
}
