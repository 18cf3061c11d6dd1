/*
 * Chooses the active endpoints configuration once and keeps it for later reads.
 */
package core

import crypto.toCyclicValue
import de.renmeno.mobile.core.config.EndpointsConfig
import de.renmeno.mobile.core.config.Environments

class EndpointsConfigManager(
    repo: EndpointsConfigStore,
    configDatabaseReader: ConfigDatabase
) {
    private var config: EndpointsConfig? = null
    private val store = repo
    private val configReader = configDatabaseReader

    /**
     * Throws NullPointerException until selectEnvironment has set a configuration.
     */
    fun getConfig() = config!!

    @Synchronized
    fun selectEnvironment(environments: Environments, selectedEnvironment: String?) {
        // Once a configuration is set it never changes, so repeated calls do nothing.
        if (config != null) {
            return
        }

        // A requested environment that exists wins and is persisted for later launches.
        if (selectedEnvironment != null && environments.hasEnvironment(selectedEnvironment)) {
            config = environments.map[selectedEnvironment]
            store.saveConfig(config)
            return
        }

        // Otherwise a saved choice is reused; only without one does an empty map fail.
        config = store.getConfig()
        if (config != null) {
            return
        } else if (environments.map.isEmpty()) {
            throw IllegalStateException("Cannot load configuration when no environment is provided")
        }

        // Falls back to the release environment, or else the first map entry, without saving it.
        config = if (environments.hasRelease) environments.getRelease() else environments.map.values.first()
    }

    companion object {
        val key = byteArrayOf().toCyclicValue()
    }
}
