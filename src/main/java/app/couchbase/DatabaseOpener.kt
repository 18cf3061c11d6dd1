/*
 * Produces the synced Couchbase Lite database through one of three paths chosen at open time. When
 * no database exists yet, it unpacks the bundled zip. When
 * SyncDbMigrationRepository.shouldMigrate() returns true, it opens the existing database directly.
 * Otherwise it deletes the existing database directory and unpacks the bundled zip in its place.
 * Each path reports its step to ReplicationStateTracker, and the replacement path also records the
 * migration, so later opens take the direct path.
 */
package app.couchbase

import android.content.Context
import app.replication.MigratingToBuiltIn
import app.replication.Opening
import app.replication.ReplicationStateTracker
import app.replication.UnpackingBuiltInFile
import com.couchbase.lite.Database
import com.couchbase.lite.DatabaseConfiguration
import com.couchbase.lite.EncryptionKey
import core.CoreSettings
import java.io.File

class DatabaseOpener(
  private val context: Context,
  private val databaseUnpacker: DatabaseUnpacker,
  private val syncedDbMigrationRepository: SyncDbMigrationRepository,
  private val databaseDir: File,
  private val couchbaseStateService: ReplicationStateTracker
) {

  /**
   * Uses the app's files directory as the database directory.
   */
  constructor(
    context: Context,
    syncedDbMigrationRepository: SyncDbMigrationRepository,
    databaseUnpacker: DatabaseUnpacker,
    couchbaseStateService: ReplicationStateTracker
  ) : this(
      context,
      databaseUnpacker,
      syncedDbMigrationRepository,
      context.filesDir,
      couchbaseStateService
  )

  fun openDatabase(encryptionKey: EncryptionKey) : Database = with(context) {
    val dbName = CoreSettings.SYNCED_DB_NAME
    if (!DatabaseExistsCheck(filesDir, CoreSettings.SYNCED_DB_NAME)()) { // first start
      databaseUnpacker.unpack(encryptionKey, dbName, CoreSettings.SYNCED_DB_ZIP)
          .also { couchbaseStateService.updateState(UnpackingBuiltInFile(dbName)) }
    } else if (syncedDbMigrationRepository.shouldMigrate()) { // already replaced with the bundled database
      Database(dbName, DatabaseConfiguration().setEncryptionKey(encryptionKey))
          .also { couchbaseStateService.updateState(Opening(dbName)) }
    } else {
      // replace the existing database with the bundled one
      val dbFileName = dbName + ".cblite2"
      // Removes the whole .cblite2 directory so unpacking starts in an empty location.
      File(databaseDir, dbFileName).deleteRecursively()

      databaseUnpacker.unpack(encryptionKey, dbName, CoreSettings.SYNCED_DB_ZIP)
          .also { syncedDbMigrationRepository.markMigrated() }
          .also { couchbaseStateService.updateState(MigratingToBuiltIn(dbName, databaseDir)) }
    }
  }
}
