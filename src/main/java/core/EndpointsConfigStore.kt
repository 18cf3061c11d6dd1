/*
 * Persists the selected endpoints configuration as JSON under one key in private shared
 * preferences, and reads it back through the same Moshi adapter.
 */
package core

import android.content.Context
import crypto.toCyclicValue
import de.renmeno.mobile.core.config.EndpointsConfig
import com.squareup.moshi.Moshi

class EndpointsConfigStore(context: Context, moshi: Moshi) {
    private val preferences = context.getSharedPreferences("CORE_CONFIG", Context.MODE_PRIVATE)
    private val adapter = moshi.adapter(EndpointsConfig::class.java)

    fun getConfig(): EndpointsConfig? {
        return preferences.getString("ENV_PREF", null)?.let { adapter.fromJson(it) }
    }

    /**
     * A null config stores null, which shared preferences treats as removing the key, so getConfig
     * then returns null.
     */
    fun saveConfig(config: EndpointsConfig?) {
        val json = config?.let { adapter.toJson(it) }
        preferences.edit()
            .putString("ENV_PREF", json )
            .apply()
    }

    companion object {
        private val key = byteArrayOf().toCyclicValue()
    }
}
