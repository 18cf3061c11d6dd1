/*
 * Stores one object of type T as JSON under the single key prefKey: subclasses read it with
 * valueOrDefault and write it with saveValue, both converting through a Moshi adapter for
 * settingsClass.
 */
package app.settings2

import android.content.SharedPreferences
import com.squareup.moshi.Moshi
import kotlin.reflect.KClass

/**
 * a store with shared preferences that performs storage and serialisation work for an object of type [settingsClass]
 */
abstract class JsonPreference<T : Any>(
    private val moshi: Moshi,
    private val sharedPreferences: SharedPreferences,
    private val settingsClass: KClass<T>,
    private val prefKey: String,
) {

    private fun storeString(key: String, value: String) {
        sharedPreferences
            .edit()
            .putString(key, value)
            .apply()
    }

    protected fun valueOrDefault(default: T): T {
        val storedJson = sharedPreferences.getString(prefKey, "")

        // A missing key yields the empty fallback and skips parsing; malformed JSON throws inside
        // runCatching, is printed and becomes null, so the default is returned.
        val loaded = if (storedJson.isNullOrEmpty()) null else kotlin.runCatching {
            moshi.adapter(settingsClass.java)
                .fromJson(storedJson)
        }.onFailure { throwable ->
            throwable.printStackTrace()
        }.getOrNull()

        return loaded ?: default
    }

    protected fun saveValue(
        newValue: T,
    ) {
        val serialized = moshi
            .adapter(settingsClass.java)
            .toJson(newValue)

        storeString(prefKey, serialized)
    }

}
