/*
 * Wraps a Couchbase Lite Blob with a digest and a name, exposes the blob's data as a stream, and
 * compares by value over all three fields.
 */
package app.couchbase

import com.couchbase.lite.Blob
import java.io.ByteArrayInputStream
import java.io.InputStream

class Attachment(
    private val digest: String,
    val name: String,
    private val origAttachment: Blob
) {
    /**
     * Uses the blob's own content stream first. If that is null, it wraps the in-memory content
     * bytes. It returns null only when both are absent.
     */
    fun openStream(): InputStream? {
        return origAttachment.contentStream
            ?: origAttachment.content?.let { ByteArrayInputStream(it) }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Attachment) return false

        if (digest != other.digest) return false
        if (name != other.name) return false
        if (origAttachment != other.origAttachment) return false

        return true
    }

    override fun hashCode(): Int {
        var result = digest.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + origAttachment.hashCode()
        return result
    }

    override fun toString(): String {
        return "DocumentFile(digest=$digest, name=$name, origAttachment=$origAttachment)"
    }

}
