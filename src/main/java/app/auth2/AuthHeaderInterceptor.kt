/*
 * Swaps marker headers on outgoing requests for real credentials. Each header whose name is in
 * AuthKeys.authTypeKeys is removed, and its value chooses what replaces it: basic credentials from
 * the provider, an OAuth header from the source given to setAuthHeaderProvider, or the APIM
 * subscription key.
 */
package app.auth2

import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AuthHeaderInterceptor(private val provider: CredentialsProvider) :
    Interceptor, AuthHeaderProviderSetter {

    private var authorizationHeaderSource: AuthorizationHeaderSource? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val availableHeaderNames = request.headers
            .filter { AuthKeys.authTypeKeys.contains(it.first) }
        val newRequestBuilder = availableHeaderNames.fold(request.newBuilder()) { builder, (headerKey, authType) ->
            builder.removeHeader(headerKey).addAuthHeader(authType)
        }

        return chain.proceed(newRequestBuilder.build())
    }

    /**
     * For OAUTH with no source set yet, or no header from that source, and for any unknown value,
     * the marker is only dropped and nothing is added.
     */
    private fun Request.Builder.addAuthHeader(type: String?) = when (type) {
        "TECHNICAL_USER" -> header("Authorization", buildTechnicalUserToken())
        "OAUTH" -> authorizationHeaderSource?.authorizationHeader?.let { header("Authorization", it) } ?: this
        "APIM_USER" -> header("Ocp-Apim-Subscription-Key", provider.apimSubscriptionKey)
        else -> this
    }

    private fun buildTechnicalUserToken(): String =
        Credentials.basic(provider.username, provider.password)

    override fun setAuthHeaderProvider(oauthHeaderProvider: AuthorizationHeaderSource) {
        this.authorizationHeaderSource = oauthHeaderProvider
    }

    companion object
}
