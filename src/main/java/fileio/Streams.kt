/*
 * Copies an InputStream into an OutputStream until read returns -1, or collects the whole stream
 * into a byte array.
 */
package fileio

import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream

fun InputStream.readBytes(): ByteArray {
    // The initial capacity is the larger of the default buffer size and available().
    val buffer = ByteArrayOutputStream(maxOf(DEFAULT_BUFFER_SIZE, this.available()))
    this.copyTo(buffer)
    return buffer.toByteArray()
}

fun InputStream.copyTo(out: OutputStream, bufferSize: Int = DEFAULT_BUFFER_SIZE): Long {
    val data = ByteArray(bufferSize)
    var count: Int = this.read(data)
    var sumCount: Long = 0
    while(count >= 0) {
        out.write(data, 0, count)
        sumCount += count
        count = this.read(data)
    }
    return sumCount
}
