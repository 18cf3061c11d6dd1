package app.couchbase

import android.content.res.AssetManager
import com.couchbase.lite.Database
import com.couchbase.lite.DatabaseConfiguration
import com.couchbase.lite.EncryptionKey
import app.ext.checkMessage
import app.io.unzipInto
import java.io.File

/**
 * Simple class to unpack databases given a zipped archive from the app assets
 */
class DatabaseUnpacker(private val assets: AssetManager, private val targetDir: File) : (EncryptionKey, String, String) -> Database {

    /**
     * The configuration sets no key, so the unpacked database must be unencrypted.
     * changeEncryptionKey then encrypts it with encryptionKey.
     */
    fun unpack(encryptionKey: EncryptionKey, databaseName: String, zipfileName: String): Database {

        checkMessage("Unpacking database $zipfileName, $databaseName")
        // open zip file from assets
        val input = assets.open(zipfileName)
        // unpack zip into target directory
        input.unzipInto(targetDir)
        // open database and apply encryption
        val db = Database(databaseName, DatabaseConfiguration())
        db.changeEncryptionKey(encryptionKey)
        return db
    }

    /**
     * Lets the unpacker stand in for any (key, name, zip) -> Database function.
     */
    override operator fun invoke(encryptionKey: EncryptionKey, databaseName: String, zipfileName: String): Database =
        unpack(encryptionKey, databaseName, zipfileName)
}
