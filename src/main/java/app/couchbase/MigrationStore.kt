package app.couchbase

import android.content.SharedPreferences

/**
 * Interface to manage migration settings
 */
interface MigrationStore {
    /**
     * The last date migration was performed for
     * @return timestamp
     */
    val lastPackageUpdate: Long

    /**
     * Set the last update timestamp (when migration was performed)
     * @param value Timestamp
     */
    fun setLastPackageUpdate(value: Long)

    /**
     * Implementation storing the settings using simple shared preferences
     * @param defaultValue Default value (timestamp) for populating value previously not set
     */
    class PrefsMigrationStore(private val sharedPreferences: SharedPreferences, private val defaultValue: () -> Number) :
        MigrationStore {
        // While the key is unset, defaultValue runs on every read, so the result can change
        // between reads. toLong truncates, e.g. 1.9 becomes 1.
        override val lastPackageUpdate: Long
            get() = sharedPreferences.getLong(
                lastPackageUpdateKey,
                defaultValue().toLong()
            )

        override fun setLastPackageUpdate(value: Long) {
            // commit() writes synchronously, so the value is on disk when this returns.
            sharedPreferences.edit().putLong(lastPackageUpdateKey, value).commit()
        }

        companion object {
            const val lastPackageUpdateKey = "NeedsMigration::lastPackageUpdate"
        }
    }
}
