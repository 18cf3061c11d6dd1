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
        // Closing the reader also closes the stream. A JSON null becomes an empty list.
        return openFd.reader(Charsets.UTF_8).use { reader ->
            val text = reader.readText()
            adapter.fromJson(text)
        } ?: emptyList()
    }

    @Throws(IOException::class)
    fun readContent(openFd: InputStream, item: LicenseHeaderData): String {

        // Holds exactly contentLength bytes, read after skipping start bytes.
        val buffer = ByteArray(item.contentLength * 1)
        // The stream is closed after this read, so each call needs a fresh one.
        openFd.use { stream ->
            stream.skip(item.start.toLong())
            @Suppress("BlockingMethodInNonBlockingContext")
            stream.read(buffer, 0, item.contentLength)
        }

        return String(buffer, Charsets.UTF_8)
    }
}
