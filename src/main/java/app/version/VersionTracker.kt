/*
 * Records the installed app version in a key-value store and keeps the previous one whenever the
 * version rises. A stored value below 1, including the -1 default, counts as absent.
 */
package app.version

import storage.KeyValueStore
import storage.getInt

class VersionTracker(
    sharedPreferences: KeyValueStore
) : AppVersionConfig {
    private val prefs = sharedPreferences

    override suspend fun updateVersion(version: Int) {
        val existing = prefs.getInt(KEY_CURRENT_VERSION, -1)
            .takeIf { it > 0 }

        // With no stored current version, a positive app-open count makes legacyVersion() the
        // previous version. With neither, lastVersion stays null.
        val lastVersion = existing ?: run {
            val appOpenCount = prefs.getInt(KEY_APP_OPEN_COUNT, 0)
            if (appOpenCount > 0) AppVersionConfig.legacyVersion() else null
        }

        // Example: with 5 stored, version 7 saves last=5 and current=7, while version 5 or lower
        // writes nothing. On a first run only current is saved.
        if (lastVersion == null || lastVersion < version) {
            lastVersion?.let { prefs.put(KEY_LAST_VERSION to it) }
            prefs.put(KEY_CURRENT_VERSION to version)
        }
    }

    override suspend fun getLastInstalledVersion(): Int? =
        prefs.getInt(KEY_LAST_VERSION, -1).takeIf { it > 0 }

    companion object {
        private const val KEY_CURRENT_VERSION = "currentVersion"
        private const val KEY_APP_OPEN_COUNT = "KEY_APP_OPEN_COUNT"
        private const val KEY_LAST_VERSION = "lastInstalledVersion"
    }
}
