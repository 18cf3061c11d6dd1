/*
 * Loads the B2C auth config for the app's current environment and bundles it with scopes and
 * layout settings. SynchronousConfigLoader does the blocking work as a function object. loadConfig
 * defers that work into a Single so it runs on subscription.
 */
package app.login2

import auth.MsalConfigStore
import core.EndpointsConfigManager
import java.io.IOException
import login.B2CConfigsAssetLoader
import io.reactivex.rxjava3.core.Single

class B2CConfigProvider(
    private val synchronous: SynchronousConfigLoader,
) {

    /**
     * This method is blocking. Relies on the caller for execution on a propper scheduler.
     */
    class SynchronousConfigLoader(
        private val b2CAuthConfigListReader: B2CConfigsAssetLoader,
        private val configManager: EndpointsConfigManager,
        private val msalConfigRepository: MsalConfigStore,
    ) : () -> ConfigAndScopes {

        override operator fun invoke(): ConfigAndScopes {
            val appEnv = configManager.getConfig().name
            // Any reader failure is rethrown as IOException with the original cause, the same type
            // used for a missing environment.
            val configList = try {
                b2CAuthConfigListReader.loadConfigs()
            } catch (e: Exception) {
                throw IOException("Config list reader caused an exception", e)
            }

            with(configList) {
                // The first entry whose environment equals the current config name wins; later
                // duplicates are ignored.
                val b2cAuthConfig = configsList.firstOrNull { it.environment == appEnv }?.config
                    ?: throw IOException("Config file for selected environment (${appEnv}) is missing")
                // Stored user agent and KMSI values override the asset values only when non-null;
                // a null kmsi keeps the layout's own checkbox setting.
                val configWithUserAgent = b2cAuthConfig.copy(authUserAgent = msalConfigRepository.userAgent ?: b2cAuthConfig.authUserAgent)
                val kmsi = msalConfigRepository.kmsi ?: layoutState.displayCheckboxKeepMeSignedIn
                val layoutWithKMSI = layoutState.copy(displayCheckboxKeepMeSignedIn = kmsi)

                return ConfigAndScopes(configWithUserAgent, scopes, layoutWithKMSI)
            }
        }
    }

    /**
     * Errors thrown by the loader, including IOException, reach the subscriber through onError.
     */
    fun loadConfig(): Single<ConfigAndScopes> = Single.fromCallable { synchronous() }
}
