package app.ext

import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

fun ZipInputStream.foldEntries(
    initial: Any?,
    foldingFunction: (acc: Any?, entry: ZipEntry) -> Any?
): Any? {
    var result = initial
    while (true) {
        val entry = nextEntry ?: break
        result = foldingFunction(result, entry)
        closeEntry()
    }
    // Also closes the stream itself, so it cannot be read after folding.
    close()
    return result
}
