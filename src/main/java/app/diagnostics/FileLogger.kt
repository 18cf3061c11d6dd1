/*
 * Appends timestamped lines to log_last.txt in the given directory and flushes each one. Once
 * maxSize messages have been written, it rotates that file into log_old.txt, so at most two log
 * files are kept.
 */
package app.diagnostics

import java.io.File
import java.io.FileWriter
import java.io.PrintWriter
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import app.ext.closeQuietly

class FileLogger(
    private val dir: File,
    private val maxSize: Long = 500000L,
    private val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
) : AppStateLogger.MessageSink {

    private val lastFile = File(dir, "log_last.txt")
    private val oldFile = File(dir, "log_old.txt")

    private var writer: PrintWriter? = null

    /**
     * Counts messages, not bytes, and restarts at zero on rotation. It is not read back from an
     * existing file, so lines appended in an earlier run are not counted.
     */
    private var writtenCount: Long = 0

    private fun closeWriter() {
        writer?.flush()
        writer?.closeQuietly()
        writer = null
    }

    private fun openWriter() {
        dir.mkdirs()
        if (writer == null) {
            writer = PrintWriter(FileWriter(lastFile, true))
        }
    }

    private fun rotate() {
        closeWriter()
        oldFile.delete()
        lastFile.renameTo(oldFile)
        writer = null
        writtenCount = 0
        openWriter()
    }

    override fun write(msg: String) {
        openWriter()
        val builder = StringBuilder().apply {
            append(formatter.format(ZonedDateTime.now()))
            append(":  ")
            append(msg)
            appendLine()
        }

        // With maxSize 500000, message number 500001 triggers rotation before it is written, so it
        // becomes the first line of the fresh file.
        if (writtenCount >= maxSize) {
            rotate()
        }
        writer?.write(builder.toString())
        writer?.flush()
        writtenCount++
    }
}
