/*
 * Shows a static content page, taken from intent extras, in a WebView. onCreate inflates the
 * layout and titles the toolbar from the page. It then configures the WebView's settings and
 * client from the configuration extra, opens the page's stream through the use case, and loads it
 * with a base URL from the view model. A null stream loads nothing and only raises a notice. The
 * lateinit dependencies must be assigned before onCreate reaches configureWebView; otherwise
 * access throws UninitializedPropertyAccessException.
 */
package de.renmeno.coreui.content.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MenuItem
import app.binding.StaticContentWebviewBinding
import app.bridge.LayoutIds
import app.ext.activityExtra
import app.ext.activityExtraNullable
import app.ext.checkNotice
import app.injection.InjectedActivity
import app.staticcontent.StaticContentUrlViewModel
import de.renmeno.coreui.content.StaticContentConfiguration
import app.legal.model.StaticContentPage
import java.io.InputStream
import web.StaticContentStreamUseCase
import web.WebViewClientFactory
import web2.configureDarkMode
import web2.loadStream

class StaticContentWebViewActivity : InjectedActivity(LayoutIds.activity_static_content_webview) {

    companion object

    private val contentPageDelegate =
        activityExtraNullable<StaticContentPage>("CONTENT_PAGE")
    private val contentPage by contentPageDelegate


    lateinit var binding: StaticContentWebviewBinding

    lateinit var staticContentWebViewClientFactory: WebViewClientFactory.Factory

    lateinit var getStaticContentStreamUseCase: StaticContentStreamUseCase

    lateinit var viewModel: StaticContentUrlViewModel


    /**
     * Falls back to the factory's default configuration when the intent has no such extra.
     */
    private val configurationDelegate =
        activityExtra<StaticContentConfiguration>(
            "CONTENT_CONFIGURATION",
            StaticContentConfiguration.factory()
        )

    private val configuration by configurationDelegate

    /**
     * Walks back through pages opened inside the WebView before leaving the activity.
     */
    override fun onBackPressed() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }

    }

    private fun openContentStream(): InputStream? {
        // contentPage may be null and is passed on as is.
        return getStaticContentStreamUseCase.openStream(contentPage)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebView() {
        binding.webView.settings.apply {

            // Encoding is UTF-8.
            defaultTextEncodingName = "UTF-8"

            // Load pages zoomed out to fit the content width.
            loadWithOverviewMode = true

            // Enable Night mode if needed.
            configureDarkMode(this, resources)

            // JavaScript runs only when the configuration enables it.
            javaScriptEnabled = configuration.enabled
        }

        binding.webView.webViewClient =
            staticContentWebViewClientFactory.create(configuration = configuration).createWebViewClient()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = StaticContentWebviewBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // Setup toolbar.
        setSupportActionBar(binding.toolbar)
        // The !! throws if there is no action bar, but setSupportActionBar has just set one from
        // the toolbar.
        supportActionBar!!.apply {
            contentPage?.let { setTitle(it.title) }
            setDisplayHomeAsUpEnabled(true)
        }

        configureWebView()

        // The stream is loaded only after configureWebView, so the settings and client apply to
        // this first load.
        openContentStream()?.let { inputStream ->
            binding.webView.loadStream(
                inputStream = inputStream,
                baseUrl = viewModel.baseUrlFor(contentPage = contentPage)
            )
        } ?: checkNotice("Failed to load content stream")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {
            android.R.id.home -> {
                // The up button goes through onBackPressed, so it also steps back through WebView
                // history first.
                onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }
}
