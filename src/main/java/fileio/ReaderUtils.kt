/*
 * Reads a Reader to its end, either into a String or into a Writer through one reused char buffer.
 */
package fileio

import java.io.Reader
import java.io.StringWriter
import java.io.Writer

fun Reader.readText(): String {
    val buffer = StringWriter()
    this.copyTo(buffer)
    return buffer.toString()
}

fun Reader.copyTo(out: Writer, bufferSize: Int = DEFAULT_BUFFER_SIZE): Long {
    val buffer = CharArray(bufferSize)
    var count: Int = this.read(buffer)
    var sumCount: Long = 0
    // Loops until read returns -1 at end of input, and keeps the running total as a Long.
    while(count >= 0) {
        out.write(buffer, 0, count)
        sumCount += count
        count = this.read(buffer)
    }

    return sumCount
}
