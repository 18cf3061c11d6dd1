package login

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import de.renmeno.mobile.logincomponent.data.model.msal.B2CAuthConfigurationsList
import java.io.InputStream

/**
 * readConfig throws if the JSON is malformed or parses to null.
 */
class B2CConfigReader(private val moshi: Moshi) {
    /**
     * The adapter is built on the first read and reused afterwards.
     */
    private val configAdapter: JsonAdapter<B2CAuthConfigurationsList> by lazy {
        moshi.adapter(B2CAuthConfigurationsList::class.java)
    }

    /**
     * read config from input stream (raw resource or other in-stream).
     * inputStream will be closed after reading
     */
    fun readConfig(inputStream: InputStream) =
        inputStream.bufferedReader()
            .use { it.readText() }.let { json ->
                this.configAdapter.fromJson(json)!!
            }
}
