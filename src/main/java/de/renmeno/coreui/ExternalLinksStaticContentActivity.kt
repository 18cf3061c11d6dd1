/*
 * Activity that shows static content in a WebView, loading the stream chosen by the EXTRA_TYPE
 * extra: a bundled asset, a document from the legal document repository, or a Couchbase
 * attachment. The toolbar shows PAGE_TITLE with an up arrow, and both up and back step through the
 * WebView's history before leaving. The WebView uses UTF-8, dark-mode settings and a client built
 * for required-only consent, with JavaScript off unless the extra enables it.
 */
package de.renmeno.coreui

import android.os.Bundle
import android.view.MenuItem
import app.binding.WebviewWrapperBinding
import app.couchbase.CouchbaseRepository
import app.couchbase.LegalDocumentRepository
import app.couchbase.UserSelector
import app.ext.activityExtra
import app.ext.activityExtraNullable
import app.injection.InjectedActivity
import app.legal.model.ConsentFlags
import web.WebViewClientFactory
import web2.configureDarkMode
import web2.loadStream
import java.io.InputStream
import javax.inject.Inject

class ExternalLinksStaticContentActivity : InjectedActivity() {

    @Inject
    lateinit var staticContentWebViewClientFactory: WebViewClientFactory.Factory

    @Inject
    lateinit var translatedFilesRepository: LegalDocumentRepository

    @Inject
    lateinit var couchbaseWrapper: CouchbaseRepository

    private val documentId: String by activityExtra("EXTRA_DOC_ID")
    private val pageTitle: String by activityExtra("PAGE_TITLE")
    private val pageType: Int by activityExtra("EXTRA_TYPE")
    private val docAttachment: String by activityExtra("EXTRA_DOC_ATTACHMENT")
    private val extraJavascriptEnabled: Boolean? by activityExtra("EXTRA_JAVASCRIPT_ENABLED", false)

    private lateinit var binding: WebviewWrapperBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WebviewWrapperBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        val actionBar = supportActionBar!!
        actionBar.title = pageTitle
        actionBar.setDisplayHomeAsUpEnabled(true)

        val settings = binding.webView.settings
        settings.defaultTextEncodingName = "UTF-8"
        settings.loadWithOverviewMode = true

        settings.configureDarkMode(resources)

        // The extra defaults to false, and a null value also means off.
        val javaScriptEnabled = extraJavascriptEnabled ?: false
        settings.javaScriptEnabled = javaScriptEnabled

        binding.webView.webViewClient =
            staticContentWebViewClientFactory.create(ConsentFlags.requiredOnly).createWebViewClient()
        // A null stream, such as a missing document or attachment, leaves the page empty instead
        // of failing.
        openContentStream()?.let {
            binding.webView.loadStream(it)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up goes through onBackPressed so it also walks back through web history first.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        with (binding.webView) {
            if (canGoBack()) goBack()
            else super.onBackPressed()
        }
    }


    private fun openContentStream(): InputStream? {
        // Type 2 opens documentId as an asset path, 1 looks it up in the legal document repository
        // with no user, and 3 reads attachment docAttachment of document documentId; any other
        // value throws, aborting onCreate.
        return when (pageType) {
            2 -> assets.open(documentId)
            1 ->
                translatedFilesRepository.findDocument(UserSelector.NoUser,
                    documentId)?.openStream()
            3 -> {
                val attachment = couchbaseWrapper.getAttachment(documentId, docAttachment)
                attachment?.openStream()
            }
            else -> throw IllegalArgumentException("Not recognised option: $pageType")
        }
    }

    companion object
}
