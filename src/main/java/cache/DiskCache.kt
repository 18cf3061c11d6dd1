/*
 * A Cache that hands storage to a CacheStore and adapts its snapshots and editors to the Cache
 * interfaces. Each key is hashed before lookup. Every entry holds two files: index 0 for metadata
 * and index 1 for the body. Read and edit sessions convert into each other, and a null from the
 * store is passed on as null.
 */
package cache

import okio.Path
import okio.ByteString.Companion.encodeUtf8
import okio.FileSystem
import kotlinx.coroutines.CoroutineDispatcher

class DiskCache(val sizeLimit: Long,
                val metadata: Path,
                override val storage: FileSystem,
                storageComponent: CoroutineDispatcher
): Cache {
    private val store = CacheStore(
        storage = storage,
        metadata = metadata,
        storageComponent = storageComponent,
        sizeLimit = sizeLimit,
        bufferSize = 1,
        maxEntries = 2
    )

    override fun openSnapshot(key: String): Cache.Snapshot? {
        val hash = normalizeKey(key)
        val snapshot = store.openSnapshot(hash) ?: return null
        return ReadSnapshot(snapshot)
    }

    override fun openEditor(key: String): Cache.Editor? {
        val hash = normalizeKey(key)
        val editor = store.openEditor(hash) ?: return null
        return EditSession(editor)
    }

    private fun normalizeKey(key: String): String {
        // A SHA-256 hex digest gives every key, of any length or characters, a 64-character
        // lowercase hex name.
        return key.encodeUtf8().sha256().hex()
    }

    private class ReadSnapshot(private val snapshot: CacheStore.Snapshot) : Cache.Snapshot {
        override val metadata: Path get() = snapshot.file(0)
        override val body: Path get() = snapshot.file(1)
        override fun release() = snapshot.release()
        override fun toEditor() = snapshot.toEditor()?.let(::EditSession)
    }

    private class EditSession(private val editor: CacheStore.Editor) : Cache.Editor {
        override val body: Path get() = editor.file(1)
        override val metadata: Path get() = editor.file(0)
        override fun toSnapshot() = editor.toSnapshot()?.let(::ReadSnapshot)
        override fun close(): Unit = editor.close()
    }

    companion object
}
