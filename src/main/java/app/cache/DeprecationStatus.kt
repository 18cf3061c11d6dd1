/*
 * Models whether a deprecation applies. NoDeprecation is one shared object for the case where none
 * applies. DeprecationFound wraps a Deprecation with an optional title and message, and compares
 * and hashes by all three values.
 */
package app.cache

import de.renmeno.mobile.core.announcements.deprecations.Deprecation

/** Defines a [Deprecation] status for the app. */
sealed class DeprecationStatus {

    object NoDeprecation : DeprecationStatus()

    class DeprecationFound(
        private val reason: Deprecation,
        val title: String?,
        val message: String?
    ) : DeprecationStatus() {
        /**
         * Gives callers the type of the wrapped reason, while the reason itself stays private.
         */
        val deprecationState: CacheMode
            get() = this.reason.type

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DeprecationFound) return false
            if (this.reason != other.reason) return false
            if (this.title != other.title) return false
            if (this.message != other.message) return false
            return true
        }

        /**
         * Hashes the same three fields that equals compares, with a null title or message counting
         * as 0, so equal instances hash alike.
         */
        override fun hashCode(): Int {
            var result = this.reason.hashCode()
            result = 31 * result + (this.title?.hashCode() ?: 0)
            result = 31 * result + (this.message?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "DeprecationFound(reason=$reason, title=$title, message=$message)"
        }
    }
}
