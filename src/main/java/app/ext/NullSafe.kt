package app.ext

/**
 * Executes a block of code when both values are not null, otherwise returns null.
 *
 * Examples:
 *
 * letBoth("text", null) { _, _ -> } // null
 * letBoth( null, "test") { _, _ -> } // null
 *
 * // => ["text", "test"]
 * letBoth("text", "test") { u, v -> listOf(u, v) }
 *
 */
inline fun <T1 : Any, T2 : Any, R> letBoth(first: T1?, second: T2?, block: (T1, T2) -> R): R? {
    // Runs block only when both are non-null. A block that returns null looks the same as a
    // missing value.
    return if (first != null && second != null) {
        block(first, second)
    } else {
        null
    }
}
