/*
 * Decides whether the bundled data is newer than the last recorded update time, and on request
 * stores the provider's current timestamp. A stored value of Long.MIN_VALUE, meaning nothing was
 * recorded, always counts as needing an update.
 */
package app.migration

import android.content.SharedPreferences
import app.couchbase.MigrationStore

class UpdateChecker(
    private val lastUpdateTimeProvider: UpdateTimeProvider,
    private val lastKnownUpdateTime: MigrationStore
) : ServiceProvider, ConfigStore {
    constructor(provider: AssetTimestampProvider, sharedPreferences: SharedPreferences)
            : this(provider, MigrationStore.PrefsMigrationStore(sharedPreferences, provider))

    override fun isUpdateNeeded(): Boolean {
        val lastKnownTs = lastKnownUpdateTime.lastPackageUpdate
        return lastKnownTs == Long.MIN_VALUE || lastUpdateTimeProvider() > lastKnownTs
    }

    override fun recordUpdateTime() {
        lastKnownUpdateTime.setLastPackageUpdate(lastUpdateTimeProvider())
    }

    companion object
}
