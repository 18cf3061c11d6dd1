/*
 * Extensions callable on any receiver, even null, taking a message and sometimes a throwable, with
 * no effect when called.
 */
package app.ext

// Logging hooks; their bodies are intentionally empty.
fun Any?.checkMessage(msg: String) {
}

fun Any?.checkMessageCause(msg: String, throwable: Throwable) {
}

fun Any?.checkNotice(msg: String) {
}

fun Any?.checkNoticeCause(msg: String, throwable: Throwable) {
}

fun Any?.checkDebug(msg: String) {
}

fun Any?.checkTrace(msg: String) {
}

fun Any?.checkInfo(msg: String) {
}

fun Any?.checkFatalCause(msg: String, throwable: Throwable) {
}
