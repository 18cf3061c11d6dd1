/*
 * Reads license data from streams. parseHeaders decodes a UTF-8 JSON array into header entries
 * with Moshi. readContent extracts one entry's text by skipping to the entry's start offset and
 * reading its declared content length, so each header locates a slice of a separate content
 * stream.
 */
package licenses

import de.renmeno.mobile.core.licenses.model.LicenseHeaderData
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Type

class LicenseParser(
    moshi: Moshi
) {

    private val type: Type = Types.newParameterizedType(
        List::class.java,
        LicenseHeaderData::class.java
    )

    private val adapter = moshi.adapter<List<LicenseHeaderData>>(type)

    fun parseHeaders(openFd: InputStream): List<LicenseHeaderData> {
        return openFd.reader(Charsets.UTF_8).use { reader ->
            val text = reader.readText()
            // A JSON null produces null here, which the elvis turns into an empty list.
            adapter.fromJson(text)
        } ?: emptyList()
    }

    @Throws(IOException::class)
    fun readContent(openFd: InputStream, item: LicenseHeaderData): String {

        val buffer = ByteArray(item.contentLength * 1)
        val length = openFd.use { stream ->
            var remaining = item.start.toLong()
            // skip may return 0 before the end is reached, so a single read then shows whether a
            // byte remains, and reaching end-of-stream ends the loop.
            while (remaining > 0) {
                val skipped = stream.skip(remaining)
                if (skipped > 0) remaining -= skipped
                else if (stream.read() >= 0) remaining--
                else break
            }
            var offset = 0
            while (offset < item.contentLength) {
                @Suppress("BlockingMethodInNonBlockingContext")
                val count = stream.read(buffer, offset, item.contentLength - offset)
                // A short stream leaves offset below contentLength, so only the bytes actually
                // read are decoded.
                if (count < 0) break
                offset += count
            }
            offset
        }

        return String(buffer, 0, length, Charsets.UTF_8)
    }
}
