/*
 * Logs a failure to read the status bar height, including the throwable.
 */
package de.renmeno.mobile.navigation

import logging2.Logs

object StatusBarHeightErrorLogger : (Throwable) -> Unit by { Logs.error("error: could not get statusbar height", it) }
