/*
 * Keeps one MSAL configuration JSON string in a fixed file under the app cache directory and hands
 * that file back if it exists. The directory and file are resolved lazily on first use.
 */
package app.login4

import android.content.Context
import java.io.File

class MsalConfigCache(context: Context) {
    private val cacheDirLazy = lazy { context.cacheDir }
    private val cacheDir : File inline get() = cacheDirLazy.value

    private val configFileLazy = lazy { File(cacheDir, "msal_config_file_cached.json") }
    private val configFile : File inline get() = configFileLazy.value

    fun getCachedConfigFile(): File? =
        configFile.let {
            if (!it.exists()) {
                null
            } else{
                it
            }
        }

    /**
     * Replaces any earlier content. It returns true whenever it returns, and write failures
     * surface as exceptions.
     */
    fun saveConfig(mostRecentConfig: String): Boolean {
        configFile.createNewFile()
        configFile.bufferedWriter(Charsets.UTF_8).use{
            it.write(mostRecentConfig)
        }

        return true
    }
}
