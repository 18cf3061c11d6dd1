/*
 * Failures that stop personal data sync, each with a message naming the user where known.
 * SessionRequestFailedException and UnknownSyncException expose the underlying error as cause.
 */
package de.renmeno.mobile.logincomponent.business.couchbase

/**
 * Sealed exception class for personal data sync exceptions.
 */
sealed class SyncException(override val message: String) : Throwable(message) {

    class SyncConditionsNotMetException(val userId: String?, private val userIdMissing: Boolean) : SyncException("Sync conditions not met: userId=$userId, app in foreground=$userIdMissing")

    class NoSessionException(private val userId: String) : SyncException("Session response for user $userId contains no session.")

    class SessionRequestFailedException(private val userId: String, private val failure: Throwable?) : SyncException("Session request for user $userId failed.") {
        /**
         * Returns the failure passed to the constructor, which may be null.
         */
        override val cause: Throwable?
            get() = failure
    }

    class UnknownSyncException(override val cause: Throwable) : SyncException("Unknown non-recoverable error happened.")
}
