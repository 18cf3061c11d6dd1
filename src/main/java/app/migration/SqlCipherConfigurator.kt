package app.migration

import bv.b_2
import net.sqlcipher.database.SQLiteDatabase

class SqlCipherConfigurator(private val key: ByteArray) : b_2 {
    override fun a(database: SQLiteDatabase?) {}

    override fun b(database: SQLiteDatabase?) {
        // The hex blob literal passes the derived key in raw form, so SQLCipher skips its own
        // passphrase derivation.
        database!!.m0("PRAGMA key = \"x'${key.toHex()}'\"")
        database.m0("PRAGMA cipher_page_size = 1024;")
        database.m0("PRAGMA kdf_iter = 64000;")
        database.m0("PRAGMA cipher_hmac_algorithm = HMAC_SHA1;")
        database.m0("PRAGMA cipher_kdf_algorithm = PBKDF2_HMAC_SHA1;")
    }
}
