/*
 * Shows one read-only document in a WebView under a titled toolbar with an up button. The intent
 * extras choose whether content comes from the legal document repository, the app's assets or a
 * Couchbase attachment. The WebView is set to UTF-8, overview mode, dark-mode handling and the
 * default client before any stream is handed to loadStream.
 */
package de.renmeno.coreui

import android.os.Bundle
import android.view.MenuItem
import app.binding.WebviewWrapperBinding
import app.couchbase.CouchbaseRepository
import app.couchbase.LegalDocumentRepository
import app.couchbase.UserSelector
import app.ext.activityExtra
import app.injection.InjectedActivity
import java.io.InputStream
import javax.inject.Inject
import web2.DefaultWebViewClient
import web2.configureDarkMode
import web2.loadStream

class StaticContentActivity : InjectedActivity() {
    private lateinit var binding: WebviewWrapperBinding

    /**
     * Read from the launching intent; pageType picks one of the three sources in
     * openContentStream, and any other value throws.
     */
    private val documentId by activityExtra<String>("EXTRA_DOC_ID")
    private val pageTitle by activityExtra<String>("PAGE_TITLE")
    private val pageType by activityExtra<Int>("EXTRA_TYPE")
    private val docAttachment by activityExtra<String>("EXTRA_DOC_ATTACHMENT")

    @Inject
    lateinit var translatedFilesRepository: LegalDocumentRepository

    @Inject
    lateinit var couchbaseWrapper: CouchbaseRepository

    /**
     * Opens a stream to the document pointed to by the activity extras.
     * Returns null if the repository has no such document.
     */
    private fun openContentStream(): InputStream? = when(pageType) {
        // translated document
        1 -> {
            // Looked up across all users; a missing document gives null instead of throwing.
            translatedFilesRepository.findDocument(UserSelector.AllUsers, documentId)?.openStream()
        }

        // bundled asset
        2 -> {
            // Unlike the other two cases this never yields null; a missing asset makes
            // AssetManager.open throw an IOException instead.
            assets.open(documentId)
        }

        // couchbase attachment
        3 -> {
            couchbaseWrapper.getAttachment(documentId, docAttachment)?.openStream()
        }

        else -> throw IllegalArgumentException("Not recognised option: $pageType")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = WebviewWrapperBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        // Not null here, because the toolbar was installed as the action bar on the line before.
        with(supportActionBar!!) {
            title = pageTitle
            setDisplayHomeAsUpEnabled(true)
        }

        with(binding.webView) {
            settings.setDefaultTextEncodingName("UTF-8")
            settings.setLoadWithOverviewMode(true)
            settings.configureDarkMode(resources)
            webViewClient = DefaultWebViewClient()

            // With no stream, the WebView keeps its settings but loads nothing, which leaves a
            // blank page under the toolbar.
            val stream = openContentStream() ?: return@with
            loadStream(stream)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow finishes this screen rather than navigating to a parent.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
    
    companion object

}
