/*
 * Answers web view requests for .ttf files by streaming matching files from the app's fonts asset
 * folder; every other request returns null so the web view handles it normally.
 */
package web

import android.content.Context
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

class FontInterceptor() : RequestInterceptor {
	private fun loadFont(context: Context, fontFile: String?): WebResourceResponse? {
		// Each step returns null to stop the chain: no path segment, a non-.ttf name, or a name
		// absent from the fonts asset listing.
		return fontFile
			?.takeIf { it.endsWith(".ttf") }
			?.let {
				if (it in context.assets.list("fonts").orEmpty()) it
				else null
			}
			?.let {
				context.assets.open("fonts/$it")
			}
			?.let {
				// The opened asset stream is handed to the response, which the web view reads
				// from.
				WebResourceResponse("application/stream", "utf-8", it)
			}
	}

	override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? =
		loadFont(view.context, request.url.lastPathSegment)
}
