/*
 * Error result for a failed log list load, compared and hashed by the wrapped exception and
 * described through its describe text.
 */
package app.verification

import app.logs.LogListResult
import app.util.describe

class LogListLoadFailure(private val exception: Exception) : LogListResult.Error() {
    override fun toString() = "log-list.zip failed to load with ${exception.describe()}"
    override fun equals(other: Any?) = other is LogListLoadFailure && exception == other.exception
    override fun hashCode() = exception.hashCode()
}
