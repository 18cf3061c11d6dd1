/*
 * Produces one URL per cached B2C scope, each built from the base URL resolved at call time, and
 * exposes this as a plain function.
 */
package login

import app.login4.B2cAuthManager

class AzureConfigListBuilder(
    private val azureBaseUrlProvider: AzureBaseUrlProvider,
    private val b2CConfigsCache: B2cAuthManager
) : () -> List<String> {

    override fun invoke(): List<String> {
        return buildConfigList()
    }

    fun buildConfigList(): List<String> {
        val prefix = azureBaseUrlProvider.resolveBaseUrl()
        return b2CConfigsCache.getB2cScopes().map { it.buildUrl(prefix) }
    }
}
