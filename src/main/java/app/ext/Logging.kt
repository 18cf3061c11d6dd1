/*
 * Gives callers a top-level logError that forwards to Logs.
 */
package app.ext

import logging2.Logs

fun logError(msg: String, t: Throwable? = null) = Logs.error(msg, t)
