/*
 * Builds the app's WebViewClient from the consent flags it was created with, wiring an external
 * link handler, the static content interceptor, and the font interceptor.
 */
package web

import android.webkit.WebViewClient
import app.legal.model.ConsentFlags
import web2.ConfiguredWebViewClient

class WebViewClientFactory(
	private val configuration: ConsentFlags,
	private val contentStreamUseCase: StaticContentStreamUseCase,
) {
	/**
	 * Lets the consent flags be supplied at creation time while the stream use case comes from the
	 * factory's implementation.
	 */
	interface Factory {
		fun create(configuration: ConsentFlags): WebViewClientFactory
	}

	fun createWebViewClient(): WebViewClient {
		// Each call creates new handler and interceptor instances, passed in the order shown.
		return ConfiguredWebViewClient(
			configuration = configuration,
			ExternalLinkHandler(),
			StaticContentInterceptor(ContentPageResolver(), contentStreamUseCase),
			FontInterceptor(),
		)
	}
}
