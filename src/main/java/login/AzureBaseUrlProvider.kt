/*
 * Supplies the Azure login base URL: a configured azureBaseUrl wins, otherwise a fixed URL is
 * picked by the config name. Any other name throws RuntimeException. Implementing () -> String
 * lets an instance be passed wherever a URL-supplying function is expected.
 */
package login

import app.ext.checkMessage
import core.EndpointsConfigManager

class AzureBaseUrlProvider(private val configManager: EndpointsConfigManager) : () -> String {
    fun resolveBaseUrl(): String {
        val baseUrlOverride = configManager.getConfig().azureBaseUrl
        return baseUrlOverride ?: resolveFallbackUrl(configManager.getConfig().name)
    }

    private fun resolveFallbackUrl(environment: String): String {
        checkMessage("Backing off for azure base url for environment $environment")
        return when (environment) {
            "release" -> "https://login.portal.example"
            "integration" -> "https://login-i.portal.example"
            else -> {
                throw RuntimeException("Azure base login url was not delivered, please check synced db")
            }
        }
    }

    override operator fun invoke() = resolveBaseUrl()
}
