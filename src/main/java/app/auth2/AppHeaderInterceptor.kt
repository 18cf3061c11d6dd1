/*
 * Adds the host app's configured extra headers to each outgoing OkHttp request. When the
 * configuration equals ExtraHeadersConfiguration.default(), the request passes through unchanged.
 * Otherwise it is rebuilt with the user-agent headers first, or none for NoHeaders, and then the
 * additional headers.
 */
package app.auth2

import app.headers.ExtraHeadersConfiguration
import app.headers.ExtraHeadersConfiguration.RequestHeaders.Headers as MapHeaders
import app.headers.ExtraHeadersConfiguration.RequestHeaders.NoHeaders
import hostapp.HostAppDetails
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AppHeaderInterceptor(private val appDetails: HostAppDetails) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val configuration = appDetails.headersConfiguration
        val updatedRequest = if (configuration != ExtraHeadersConfiguration.default()) {
            chain.request()
                .newBuilder()
                .let { requestBuilder ->
                    when (val userAgentHeaders = configuration.userAgentHeaders) {
                        is MapHeaders -> userAgentHeaders.headers
                        NoHeaders -> emptyMap()
                    }.let { requestBuilder.addHeaders(it) }
                }
                .let { requestBuilder -> configuration.additionalHeaders.let { requestBuilder.addHeaders(it) } }
                .build()
        } else {
            chain.request()
        }
        return chain.proceed(updatedRequest)
    }

    /**
     * This uses header(), which replaces any existing value with that name, so an additional
     * header overrides a user-agent or request header with the same key; an empty map leaves the
     * builder as it is.
     */
    private fun Request.Builder.addHeaders(headers: Map<String, String>): Request.Builder {
        var newBuilder = this
        headers.toList().forEach { (key, value) -> newBuilder = newBuilder.header(key, value) }
        return newBuilder
    }
}
