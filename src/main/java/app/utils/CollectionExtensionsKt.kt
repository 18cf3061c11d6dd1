package app.utils

import kotlin.collections.r_2

/**
 * Blank entries are skipped; an empty or all-blank collection returns null.
 */
public fun Collection<String>.joinNonBlank(separator: String = ", "): String? =
    r_2.j0(this)
        .filter { !it.isBlank() }
        .joinToString(separator).nullIfBlank()
