/*
 * Converts a B2C auth config between JSON and objects through one Moshi adapter, which is created
 * on first use.
 */
package login

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import de.renmeno.mobile.logincomponent.data.model.msal.B2CAuthConfig
import java.io.File
import kotlin.text.Charsets

class B2CAuthConfigReader(private val moshi: Moshi) {

    private val adapter: JsonAdapter<B2CAuthConfig> by lazy { moshi.adapter(B2CAuthConfig::class.java) }

    fun readConfig(file: File): B2CAuthConfig {
        // Reads the whole file as UTF-8 text; the !! throws when the JSON parses to null, for
        // example the literal null.
        return file.bufferedReader(Charsets.UTF_8).use { it.readText() }.let { adapter.fromJson(it)!! }
    }

    fun serialize(b2CAuthConfig: B2CAuthConfig): String {
        return adapter.toJson(b2CAuthConfig)
    }
}
