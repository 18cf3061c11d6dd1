/*
 * Reads a legacy store kept in a source directory: an SQLCipher database of document revisions
 * plus an attachments folder of AES-encrypted files. A key is derived from the password with
 * PBKDF2 over SHA1, and that key is used both to open the database through SqlCipherConfigurator
 * and to decrypt attachments. forEachDecryptedDocument streams each document ID with its JSON to a
 * callback, while openAttachment maps a digest to its file and returns a decrypting stream. The
 * SQLCipher native libraries are loaded at construction, before any database is opened.
 */
package app.migration

import android.content.Context
import app.ext.checkNoticeCause
import logging.CrashLogger
import java.io.File
import java.io.InputStream
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import net.sqlcipher.database.SQLiteDatabase

class LegacyStoreDecryptor(
    ctx: Context,
    val password: String,
    private val srcDir: File,
    dstDir: File
) {
    private val databaseFile = File(srcDir, "db.sqlite3")
    private val attachmentsDir = File(srcDir, "attachments")
    private val targetAttachmentsDir = File(dstDir, "attachments")

    init {
        SQLiteDatabase.loadLibs(ctx)
    }

    /**
     * Computed on first use and then reused, so the 64000-iteration derivation runs at most once
     * per instance.
     */
    val derivedKey by lazy { deriveKey(password) }

    fun forEachDecryptedDocument(callback: (String, String) -> Unit) {
        var db: SQLiteDatabase? = null

        try {
            db = SQLiteDatabase.openDatabase(
                databaseFile.absolutePath, ByteArray(0), null, SQLiteDatabase.OPEN_READONLY,
                SqlCipherConfigurator(derivedKey), null
            )

            // Returns one row per revision that has JSON, so a document with several such
            // revisions reaches the callback more than once.
            db.rawQuery(
                "SELECT docid,json FROM docs,revs WHERE docs.doc_id == revs.doc_id and revs.json is not NULL", null as Array<String>?
            ).use { res ->
                while (res.moveToNext()) {
                    val docId = res.getString(0)
                    val json = String(res.getBlob(1))

                    callback(docId!!, json)
                }
            }
        } catch (e: Exception) {
            // Errors are logged here and rethrown. The connection is closed in every case.
            CrashLogger.logException(e)
            checkNoticeCause("Exception while decrypting DB", e)
            throw e
        } finally {
            db?.close()
        }
    }

    fun openEncryptedFile(fileIn: File, key: ByteArray): InputStream {
        val fis = fileIn.inputStream().buffered()
        val ivBytes = ByteArray(16)
        // The first 16 bytes of each file are the CBC IV; the rest of the stream is decrypted as
        // ciphertext.
        fis.read(ivBytes)

        val cipher = Cipher.getInstance(CIPHER_TRANSFORM).apply {
            init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(ivBytes))
        }

        return CipherInputStream(fis, cipher)
    }

    fun openAttachment(diggestIn: String, key: ByteArray = derivedKey): InputStream {
        return openEncryptedFile(attachmentFile(diggestIn), key)
    }

    fun deriveKey(password: String): ByteArray {
        val gen = org.bouncycastle.crypto.generators.PKCS5S2ParametersGenerator(org.bouncycastle.crypto.digests.SHA1Digest())
        gen.init(password.toByteArray(), SALT.toByteArray(), KDF_ITERATIONS)

        val p: org.bouncycastle.crypto.params.KeyParameter = gen.generateDerivedParameters(KEY_LENGTH_BYTES * 8) as org.bouncycastle.crypto.params.KeyParameter
        return p.key
    }

    fun attachmentFile(digest: String): File {
        // check that we have sah1 type digest
        val hashName = digest.split("-")

        // A digest that splits into two parts must begin with sha1; this check does not reject
        // other shapes.
        if (hashName.size == 2 && hashName[0] != "sha1") {
            throw IllegalArgumentException("have not found requried sha1 prefix")
        }

        val file = hashName[1]
        val bytes = org.bouncycastle.util.encoders.Base64.decode(file)!!
        // The Base64 part is decoded and rendered as uppercase hex to form the blob file name.
        val hash = bytes.toHex().uppercase()

        return File(attachmentsDir, "$hash.blob")
    }

    companion object {
        private const val CIPHER_TRANSFORM = "AES/CBC/PKCS7Padding"
        private const val SALT = "Salty McNaCl"
        private const val KDF_ITERATIONS = 64000
        private const val KEY_LENGTH_BYTES = 32
    }
}
