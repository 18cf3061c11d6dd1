/*
 * Error handler that reports the throwable through ErrorUtils and does not rethrow it.
 */
package de.renmeno.mobile.navigation.business.favorite

import app.common.ErrorUtils

internal object IgnoreErrorAction : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        ErrorUtils.report(error)
    }
}
