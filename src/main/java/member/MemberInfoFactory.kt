package member

/** Wraps a value that may be absent, as the identity store reads it. */
object MemberInfoFactory {
    fun <T> create(value: T?): MemberInfo<T> = MemberInfo(value)
}
