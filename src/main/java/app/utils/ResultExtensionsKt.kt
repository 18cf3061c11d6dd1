/*
 * Gives the user id only for a single-user selector, else null.
 */
package app.utils

import app.couchbase.UserSelector

public val UserSelector.userIdOrNull: String?
    get() {
        val userSelector = this as? UserSelector.SingleUser ?: return null
        return userSelector.userId
    }
