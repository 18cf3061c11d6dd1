/*
 * Serves web view requests whose URL the resolver maps to a static content page, streaming the
 * page's data from the stream use case with a MIME type guessed from the URL extension. Requests
 * that resolve to no page, or whose stream cannot be opened, return null and are left to the web
 * view.
 */
package web

import android.net.Uri
import android.webkit.MimeTypeMap
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import app.legal.model.StaticContentPage

class StaticContentInterceptor(
	private val contentPageResolver: (url: Uri?) -> StaticContentPage?,
	private val contentStreamUseCase: StaticContentStreamUseCase
) : RequestInterceptor {

	private fun getMimeType(uri: Uri): String? {
		// Takes the extension from the full URL string; an unknown or missing extension yields a
		// null MIME type.
		val extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
		return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
	}

	override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
		// Checked in order: the URL must resolve to a page before any stream is opened.
		val contentPage = contentPageResolver(request.url) ?: return null
		val dataStream = contentStreamUseCase.openStream(contentPage) ?: return null

		// Declares UTF-8 as the encoding of the streamed content.
		return WebResourceResponse(
			request.url?.let { getMimeType(it) }, Charsets.UTF_8.name(), dataStream
		)
	}
}
