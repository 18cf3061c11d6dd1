/*
 * Consumes an input stream as UTF-8 text or as a bitmap.
 */
package app.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import kotlin.text.Charsets

public fun InputStream.readText(): String {
    val reader =
        BufferedReader(InputStreamReader(this, Charsets.UTF_8))
    val result: String
    try {
        val out = StringBuilder()
        while (true) {
            // readLine strips line terminators and none are re-added, so lines are concatenated.
            val line: String = reader.readLine() ?: break
            out.append(line)
        }
        result = out.toString()
    } finally {
        // Closing the reader also closes this stream, even on failure.
        reader.close()
    }
    return result
}

public fun InputStream.decodeBitmap(): Bitmap? = try {
    BitmapFactory.decodeStream(BufferedInputStream(this))
} catch (e: Exception) {
    // Exceptions become null.
    null
}
