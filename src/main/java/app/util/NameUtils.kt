package app.util

import javax.lang.model.SourceVersion

/**
 * Whether this string is a valid Java name.
 */
inline val String.isValidName: Boolean get() = SourceVersion.isName(this)

/**
 * Always provide a valid java name. If the given name is not a valid name itself,
 * it just generates a new one with an index number.
 */
fun nameOrDefault(name: String?, index: Int): String =
    // fall back to "p" and the index if the name is missing or not a valid java name
    if (name != null && name.isValidName) name else "p$index"
