/*
 * Opens two Couchbase Lite databases: one through the injected DatabaseOpener with the sync key,
 * and an encrypted local one under a V2 subdirectory that is then passed through the migrator.
 * Both accessors recover the same way: on a CouchbaseLiteException they log it, delete that
 * database's .cblite2 folder and retry once, letting a second failure propagate.
 */
package app.couchbase

import android.content.Context
import app.auth2.CredentialsProvider
import app.migration.CouchbaseMigrator
import com.couchbase.lite.CouchbaseLite
import com.couchbase.lite.CouchbaseLiteException
import com.couchbase.lite.Database
import com.couchbase.lite.DatabaseConfiguration
import com.couchbase.lite.EncryptionKey
import core.CoreSettings
import logging.CrashLogger
import java.io.File

class DatabaseManager constructor(
        private val context: Context,
        private val syncdatabaseProvider: DatabaseOpener,
        private val credsProvider: CredentialsProvider,
        private val dbMigrator: CouchbaseMigrator
) {

    /**
     * Holds the local database after its first successful open, so later reads of syncDatabase
     * return it without reopening.
     */
    private var cachedDatabase: Database? = null

    init {
        // Initialize couchbase lite
        CouchbaseLite.init(context)
    }

    /**
     * Returns the database opened by the sync database provider
     */
    val lazyDatabase: Database by lazy {
        // Kotlin's lazy keeps no result when its initializer throws, so if the retry also fails,
        // the next access runs this whole block again.
        try {
            openFromProvider()
        } catch (e: CouchbaseLiteException) {
            // Opening failed: delete the database file and try again
            CrashLogger.logException(e)
            deleteDatabaseFile(CoreSettings.SYNCED_DB_NAME)
            openFromProvider()
        }
    }

    /**
     * Returns the encrypted local database
     */
    val syncDatabase: Database
        get() {
            if (cachedDatabase != null) {
                return cachedDatabase!!
            }

            cachedDatabase = try {
                openEncryptedDatabase()
            } catch (e: CouchbaseLiteException) {
                // Opening failed: delete the database file and try again
                CrashLogger.logException(e)
                // Deletes File(default, "V2/" + name + ".cblite2"), the same folder the encrypted
                // database uses, because its directory is the default plus "/V2".
                deleteDatabaseFile(buildDirectoryName())
                openEncryptedDatabase()
            }

            return cachedDatabase as Database
        }

    private fun deleteDatabaseFile(dbName: String) {
        val defaultDirectory = DatabaseConfiguration().directory
        val databaseFile = File(defaultDirectory, dbName + ".cblite2")

        if (databaseFile.exists()) {
            databaseFile.deleteRecursively()
        }
    }

    private fun openEncryptedDatabase(): Database {
        val name = CoreSettings.USER_LOCAL_DB_NAME

        val config = DatabaseConfiguration()
        config.directory = config.directory + "/V2"
        config.encryptionKey = EncryptionKey(credsProvider.localDatabaseKey())

        val db = Database(name, config)
        // Migration runs on every fresh open inside the caller's try block, so any
        // CouchbaseLiteException from it also triggers the delete-and-retry.
        dbMigrator.migrate(db, CoreSettings.USER_LOCAL_DB_NAME)

        return db
    }

    private fun openFromProvider(): Database {
        return syncdatabaseProvider.openDatabase(EncryptionKey(credsProvider.syncDatabaseKey()))
    }

    companion object {
        private fun buildDirectoryName(): String {
            return "V2/" + CoreSettings.USER_LOCAL_DB_NAME
        }
    }
}
