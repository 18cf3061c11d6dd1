/*
 * Base WebViewClient that hands every resource request to a FontInterceptor, and whatever it
 * returns, including null, becomes the result without any fallback to super.
 */
package web2

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import web.FontInterceptor

open class DefaultWebViewClient : WebViewClient() {

    private val fontInterceptor = FontInterceptor()

    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest
    ): WebResourceResponse? {
        return fontInterceptor.shouldInterceptRequest(view, request)
    }
}
