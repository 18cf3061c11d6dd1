/*
 * Singleton function object that passes any Throwable to logError.
 */
package de.renmeno.mobile.maputils

import app.utils.logError

internal object ErrorLogger : (Throwable) -> Unit by Throwable::logError
