/*
 * Joins non-null, non-blank strings, or returns null if none remain.
 */
package app.utils

public fun Collection<String?>.joinNonBlank(separator: String = ", "): String? =
    filterNotNull()
        .filter { !it.isBlank() }
        .joinToString(separator).nullIfBlank()
