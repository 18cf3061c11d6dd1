package app.utils

/** A short description of this value for log lines, or null for none. */
fun Any?.getMessageOrNull(): String? = this?.toString()
