package app.ext

import java.io.Closeable

/**
 * Closes this [Closeable], ignoring anything thrown.
 */
fun Closeable.closeQuietly() {
    // Catches Throwable, so Errors thrown by close() are dropped too.
    try {
        close()
    } catch (rethrown: Throwable) {
    }
}
