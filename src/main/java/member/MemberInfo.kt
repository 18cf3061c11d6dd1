package member

/**
 * Holds one value that may be absent, so that a stream or a subject can carry "none" as an item.
 * Equal when the values are equal.
 */
data class MemberInfo<out T>(val value: T? = null)
