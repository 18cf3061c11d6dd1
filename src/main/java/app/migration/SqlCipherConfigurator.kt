/*
 * Sets up an SQLCipher connection after keying: it sets the raw key as hex, then the page size,
 * KDF iterations, and the SHA1-based HMAC and KDF so they match the legacy store.
 */
package app.migration

import net.sqlcipher.database.SQLiteDatabaseHook
import net.sqlcipher.database.SQLiteDatabase

class SqlCipherConfigurator(private val key: ByteArray) : SQLiteDatabaseHook {
    override fun preKey(database: SQLiteDatabase?) {}

    override fun postKey(database: SQLiteDatabase?) {
        database!!.rawExecSQL("PRAGMA key = \"x'${key.toHex()}'\"")
        database.rawExecSQL("PRAGMA cipher_page_size = 1024;")
        database.rawExecSQL("PRAGMA kdf_iter = 64000;")
        database.rawExecSQL("PRAGMA cipher_hmac_algorithm = HMAC_SHA1;")
        database.rawExecSQL("PRAGMA cipher_kdf_algorithm = PBKDF2_HMAC_SHA1;")
    }
}
