/*
 * Reports whether the existing synced database may be opened directly, by combining one
 * SharedPreferences flag with the service provider's update check; markMigrated sets that flag and
 * records the update time.
 */
package app.couchbase

import android.content.SharedPreferences
import app.migration.ConfigStore
import app.migration.ServiceProvider

// remembers whether the synced database was already replaced with the bundled asset database
class SyncDbMigrationRepository(
  private val preferences: SharedPreferences,
  private val shouldReplaceWithAssetDatabase: ServiceProvider,
  private val onSyncDatabaseReplacedWithAssetsDatabase: ConfigStore
) {

  /**
   * True only when the flag was stored and no update is needed.
   */
  fun shouldMigrate() = preferences.getBoolean(migrationFlag, false) && !shouldReplaceWithAssetDatabase.isUpdateNeeded()

  fun markMigrated() {
    preferences.edit().putBoolean(migrationFlag, true).apply()
    onSyncDatabaseReplacedWithAssetsDatabase.recordUpdateTime()
  }

  companion object {
    private const val migrationFlag = "sync_db_migratoin_flag"
  }
}
