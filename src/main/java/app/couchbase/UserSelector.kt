package app.couchbase

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Sealed class that provides a bunch of types to filter for
 * users in the database
 */
sealed class UserSelector : Parcelable {
    /**
     * Signals that we want document for all users
     */
    @Parcelize
    object AllUsers : UserSelector()

    /**
     * Signals that we want to filter for documents of a specific user
     * @param userId Identifier of the user
     */
    @Parcelize
    data class SingleUser(val userId: String) : UserSelector() {
        /**
         * Overrides the data class form, e.g. SingleUser("42") prints USER(userId=42).
         */
        override fun toString(): String = "USER(userId=$userId)"
    }

    /**
     * Signals that we want to filter for documents without user
     */
    @Parcelize
    object NoUser : UserSelector()
}
