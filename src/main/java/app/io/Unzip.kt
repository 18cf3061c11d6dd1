package app.io

import java.io.File
import java.io.InputStream
import java.util.zip.ZipInputStream

/**
 * Unpacks the zip archive read from this stream into [targetDir], keeping the entries' relative
 * paths, and closes the stream.
 */
fun InputStream.unzipInto(targetDir: File) {
    ZipInputStream(this).use { zip ->
        while (true) {
            val entry = zip.nextEntry ?: break
            val target = File(targetDir, entry.name)
            // Entries that would land outside the target directory are skipped.
            if (!target.canonicalPath.startsWith(targetDir.canonicalPath + File.separator)) continue
            if (entry.isDirectory) {
                target.mkdirs()
            } else {
                target.parentFile?.mkdirs()
                target.outputStream().use { zip.copyTo(it) }
            }
        }
    }
}
