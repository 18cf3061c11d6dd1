/*
 * Reads go straight to preferences, and writes go through put, which picks the setter matching the
 * value's runtime type. Doubles have no SharedPreferences setter, so put stores their raw Long
 * bits and getDouble turns them back.
 */
package storage

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's key-value settings, kept in the default shared preferences.
 */
class KeyValueStore(context: Context) {

    val preferences: SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    /** Stores the value under the key by its type; a null value removes the key. */
    fun put(entry: Pair<String, Any?>) {
        val (key, value) = entry
        // Each write is committed with apply(), so the value is visible in memory at once and
        // written to disk later.
        preferences.edit().apply {
            when (value) {
                null -> remove(key)
                is String -> putString(key, value)
                is Boolean -> putBoolean(key, value)
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is Float -> putFloat(key, value)
                is Double -> putLong(key, value.toRawBits())
                is Enum<*> -> putString(key, value.name)
                else -> throw IllegalArgumentException("Unsupported value for $key: $value")
            }
        }.apply()
    }

    fun remove(key: String) {
        preferences.edit().remove(key).apply()
    }

    /**
     * A contains check comes first because no Long default can stand for a missing key. For
     * example, 1.5 stored by putDouble comes back as exactly 1.5, since toRawBits and fromBits are
     * inverses.
     */
    fun getDouble(key: String, default: Double): Double =
        if (preferences.contains(key)) Double.fromBits(preferences.getLong(key, 0L)) else default
}

fun KeyValueStore.putDouble(key: String, value: Double) = put(key to value)

/**
 * Null when the key is absent.
 */
fun KeyValueStore.getString(key: String): String? = preferences.getString(key, null)

