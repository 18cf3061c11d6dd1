package storage

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's key-value settings, kept in the default shared preferences file.
 */
class KeyValueStore(private val prefs: SharedPreferences) {

    constructor(context: Context) : this(
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
    )

    fun getInt(key: String, default: Int) = prefs.getInt(key, default)

    fun getBoolean(key: String, default: Boolean = false) = prefs.getBoolean(key, default)

    fun getString(key: String): String? = prefs.getString(key, null)

    fun getDouble(key: String, default: Double): Double =
        if (prefs.contains(key)) Double.fromBits(prefs.getLong(key, 0)) else default

    fun putDouble(key: String, value: Double) {
        prefs.edit().putLong(key, value.toRawBits()).apply()
    }

    /** Stores an Int, Long, Boolean, Float or String under the key; null removes it. */
    fun put(entry: Pair<String, Any?>) {
        val (key, value) = entry
        val editor = prefs.edit()
        when (value) {
            null -> editor.remove(key)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            is String -> editor.putString(key, value)
            else -> throw IllegalArgumentException("Unsupported value for $key: $value")
        }
        editor.apply()
    }

    fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }
}
