package app.preferences

import android.content.SharedPreferences

/**
 * Plain key-value store over [SharedPreferences].
 */
class KeyValueStore(private val prefs: SharedPreferences) {

    fun getInt(key: String, default: Int) = prefs.getInt(key, default)

    fun put(entry: Pair<String, Int>) {
        prefs.edit().putInt(entry.first, entry.second).apply()
    }
}
