/*
 * Classifies and logs throwables.
 */
package app.utils

import java.io.IOException
import java.net.UnknownHostException
import logging2.Logs

/**
 * UnknownHostException extends IOException, so every IOException counts as a network error.
 */
public val Throwable.isNetworkError: Boolean
    get() = this is UnknownHostException || this is IOException

public fun Throwable.logError() {
    printStackTrace()
    Logs.debug("error: ", this)
}
