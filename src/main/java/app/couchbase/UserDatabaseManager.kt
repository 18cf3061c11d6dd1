package app.couchbase

import com.couchbase.lite.CouchbaseLiteException
import com.couchbase.lite.Database
import com.couchbase.lite.DatabaseConfiguration
import com.couchbase.lite.EncryptionKey
import java.io.File

/**
 * Factory and cache for **user-scoped** Couchbase Lite databases (`usr_<userId>`).
 *
 * Each user gets a separate database under `/USR`, encrypted with a key from [UserKeyManager].
 *
 * @param userKeyProvider provides and deletes the encryption key of each user id
 */
class UserDatabaseManager(
    private val userKeyProvider: UserKeyManager,
)  {
    private val databases = mutableMapOf<String, Database>()

    private fun String.userDatabaseName() = "usr_$this"

    /**
     * Delete on-disk Couchbase files and the encryption key for [userId].
     */
    @Synchronized
    fun deleteUserDatabase(userId: String) {
        // The cached handle is removed first, so a later getDatabase does not return a handle to
        // the deleted files.
        databases.remove(userId)?.close()
        val databaseConfiguration = DatabaseConfiguration()
        // Must match the path used by openDatabase. For example, user id "42" maps to
        // USR/usr_42.cblite2 under the default directory.
        val dbFile = File(databaseConfiguration.directory, "USR/" + userId.userDatabaseName() + ".cblite2")
        if (dbFile.exists()) {
            dbFile.deleteRecursively()
        }
        // The key is removed together with the files, so deleting one without the other does not
        // happen here.
        userKeyProvider.deleteUserKey(userId)
    }

    private fun openDatabase(userId: String): Database {
        val databaseName = userId.userDatabaseName()
        val config = DatabaseConfiguration()
        // User databases are kept in a USR subdirectory apart from the shared databases.
        config.setDirectory(config.directory + "/USR")
        config.setEncryptionKey(EncryptionKey(userKeyProvider.getUserKey(userId)))
        return Database(databaseName, config)
    }

    /**
     * Return cached or newly opened user database for [userId].
     *
     * If opening fails with a [CouchbaseLiteException], the database and its key are deleted and the
     * database is opened again.
     */
    @Synchronized
    fun getDatabase(userId: String): Database {
        return try {
            // Later calls reuse the cached handle instead of opening the database again.
            databases[userId] ?: run {
                val cachedDB = openDatabase(userId)
                databases[userId] = cachedDB
                cachedDB
            }
        } catch (e: CouchbaseLiteException) {
            // Recovery discards the user's local data and key. If the second open also fails, that
            // exception goes to the caller.
            deleteUserDatabase(userId)
            openDatabase(userId).also { databases[userId] = it }
        }
    }

    companion object
}
