/*
 * Folds each zip entry into an accumulator in stream order, closing each entry after use and the
 * stream afterwards, even on failure.
 */
package app.ext

import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

fun <R> ZipInputStream.foldEntries(
    initial: R,
    foldingFunction: (acc: R, entry: ZipEntry) -> R
): R {
    var result = initial
    try {
        while (true) {
            val entry = nextEntry ?: break
            result = foldingFunction(result, entry)
            closeEntry()
        }
    } finally {
        close()
    }
    return result
}
