/*
 * Sends WebView resource requests through an ordered list of interceptors and uses the first
 * non-null response, otherwise falling back to the default WebViewClient behaviour. Link loading
 * goes to the external handler only when the consent flags' required property is set. If the
 * handler declines, or the flag is off, the platform default decides.
 */
package web2

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.legal.model.ConsentFlags
import web.RequestInterceptor
import web.UrlLoadingHandler

class ConfiguredWebViewClient(
    private val configuration: ConsentFlags,
    private val externalLinkHandlingStrategy: UrlLoadingHandler,
    private vararg val contentLoadingStrategies: RequestInterceptor
) : WebViewClient() {

    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest
    ): WebResourceResponse? {
        var response: WebResourceResponse? = null
        var i = 0
        // Stops at the first strategy that returns a response, so earlier strategies take
        // precedence, and with none supplied the loop does not run at all.
        while (i < contentLoadingStrategies.size && response == null) {
            response = contentLoadingStrategies[i].shouldInterceptRequest(view, request)
            i++
        }
        return if (response == null) {
            super.shouldInterceptRequest(view, request)
        } else {
            response
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return if (configuration.required) {
            externalLinkHandlingStrategy.shouldOverrideUrlLoading(view, request) ||
                    super.shouldOverrideUrlLoading(view, request)
        } else {
            super.shouldOverrideUrlLoading(view, request)
        }
    }
}
