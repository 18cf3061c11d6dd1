/*
 * Keeps the cached MSAL config file in line with a given config and returns that file. On
 * subscription it reads the cached file and rewrites it when it is missing, unparseable or
 * different. It then asks the cache for the file again.
 */
package app.login2

import app.ext.checkNoticeCause
import app.login4.MsalConfigCache
import de.renmeno.mobile.logincomponent.data.model.msal.B2CAuthConfig
import java.io.File
import java.io.IOException
import login.B2CAuthConfigReader
import io.reactivex.rxjava3.core.Single

class MsalConfigFileSyncer(
    private val msalConfigFileRepository: MsalConfigCache,
    private val msalAuthConfigParser: B2CAuthConfigReader,
) {
    fun fetchConfigFile(b2CAuthConfig: B2CAuthConfig): Single<File> = Single.fromCallable {
        val cachedFile = msalConfigFileRepository.getCachedConfigFile()

        if (cachedFile != null) {
            val storedConfig = try {
                msalAuthConfigParser.readConfig(cachedFile)
            } catch (e: Exception) {
                checkNoticeCause("Exception while parsing auth config file", e)
                // A parse failure is reported and treated as no stored config, so the comparison
                // below forces a rewrite.
                null
            }

            if (storedConfig != b2CAuthConfig) {
                val configJSON = msalAuthConfigParser.serialize(b2CAuthConfig)
                msalConfigFileRepository.saveConfig(configJSON)
            }
        } else {
            val configJSON = msalAuthConfigParser.serialize(b2CAuthConfig)
            msalConfigFileRepository.saveConfig(configJSON)
        }

        // If saving still leaves no cached file, the Single fails with IOException.
        msalConfigFileRepository.getCachedConfigFile() ?: throw IOException("No MSAL config was retrieved")
    }
}
