/*
 * Copies documents from a legacy encrypted store into a Couchbase Lite database, once per database
 * name. migrate checks for a completion marker, has LegacyStoreDecryptor walk each decrypted
 * document inside one batch, and writes the marker only after the batch returns. Each JSON body is
 * parsed into a map and stored as the document data, and its attachment entries are reopened from
 * the legacy files as blobs. The source directory is deleted on every call that returns normally.
 */
package app.migration

import android.content.Context
import com.couchbase.lite.Blob
import com.couchbase.lite.Database
import com.couchbase.lite.MutableDocument
import app.auth2.CredentialsProvider
import app.ext.checkDebug
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.File

class CouchbaseMigrator(
    private val ctx: Context,
    private val credentialsProvider: CredentialsProvider
) {
    /**
     * Adapter that parses JSON objects as Map<String, Any>; it is typed as Any, so runMigration
     * casts the result of fromJson.
     */
    val jsonAdapter = Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
        .let { Moshi.Builder().build().adapter<Any>(it) }

    fun migrate(targetDb: Database, dbName: String) {
        val targetDbDir = File(targetDb.config.directory, dbName + ".cblite2")
        val completionMarker = File(targetDbDir, "_completed_migration")
        val sourceDir = File(ctx.filesDir, dbName + ".cblite2")

        // Skipped when the marker exists or there is no source; a failed run writes no marker and
        // deletes nothing, so the next call retries.
        if (!completionMarker.exists() && sourceDir.exists()) {
            LegacyStoreDecryptor(
                ctx, credentialsProvider.databasePassword(), sourceDir, targetDbDir
            ).apply {
                targetDb.inBatch { runMigration(this@apply, this@CouchbaseMigrator, targetDb) }
            }
            completionMarker.createNewFile()
        }

        sourceDir.deleteRecursively()
    }

    private fun runMigration(
        ripper: LegacyStoreDecryptor,
        migrator: CouchbaseMigrator,
        targetDb: Database
    ) {
        ripper.forEachDecryptedDocument { docId, json ->
            val doc = MutableDocument(docId)

            val objMap = (migrator.jsonAdapter.fromJson(json) ?: emptyMap<String, Any?>())
                .let { it as Map<String, Any?> }
            checkDebug("Migrating document $docId")

            doc.setData(objMap)
            migrator.migrateAttachments(objMap, doc, ripper)
            targetDb.save(doc, AcceptAllConflictHandler())
        }
    }

    fun migrateAttachments(
        map: Map<String, Any?>,
        mutableDocument: MutableDocument,
        ripper: LegacyStoreDecryptor
    ) {
        val attachments = map["_attachments"] as? Map<String, Any?>
        attachments?.forEach { (name, value) ->
            val meta = value as? Map<String, Any?>
            val digest = meta?.let { it["digest"] as? String }
            val contentType = meta?.let { it["content_type"] as? String }

            // Entries that lack a string digest or content type get no blob.
            if (digest != null && contentType != null) {
                val blobData = ripper.openAttachment(digest)

                mutableDocument.setBlob(name, Blob(contentType, blobData))
            }
        }
    }

    companion object
}
