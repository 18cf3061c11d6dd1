/*
 * Used as a callback that logs any throwable it receives at debug level, with a fixed message
 * about the bottom sheet height.
 */
package de.renmeno.mobile.navigation

import logging2.Logs

internal object BottomSheetErrorLogger : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        Logs.debug("error: could not get bottomsheet height", t)
    }
}
