/*
 * Shows one static document in a WebView, titled by the PAGE_TITLE extra. The integer CONTENT_TYPE
 * extra picks the source. Values 0 and 1 are the privacy and AGB attachments from the legal
 * document repository, 2 is the imprint document read with no user selected, and 3 is the bundled
 * licenses.html asset. Any other value throws. When no stream is found, the WebView is left empty.
 */
package de.renmeno.mobile.navigation.documents

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.couchbase.LegalDocumentRepository
import app.couchbase.UserSelector
import legal.acceptance.LegalDocument
import app.di3.AnimResources
import app.di3.ColorResources
import app.di3.LayoutIds
import app.documents.NavigationItem
import app.ext.activityExtra
import app.ext.setStatusBarColor
import de.renmeno.mobile.navigation.base.binding.ActivityViewBindingProperty
import de.renmeno.mobile.navigation.base.binding.getContentView
import de.renmeno.mobile.navigation.databinding.ActivityWebviewBinding
import java.io.InputStream
import javax.inject.Inject
import web2.DefaultWebViewClient
import web2.configureDarkMode
import web2.loadStream

class StaticContentActivity : StaticContentBaseActivity(LayoutIds.activity_webview) {

    companion object

    @Inject
    lateinit var translatedFilesRepository: LegalDocumentRepository

    @Inject
    lateinit var legalDocumentsManager: legal.acceptance.LegalDocumentRepository

    protected val viewBinding: ActivityWebviewBinding by ActivityViewBindingProperty { activity: AppCompatActivity ->
        ActivityWebviewBinding.bind(getContentView(activity))
    }

    /**
     * Must be 0 to 3; openContentStream rejects anything else.
     */
    private val option: Int by activityExtra("CONTENT_TYPE")

    private val pageTitle: String by activityExtra("PAGE_TITLE")

    override fun finish() {
        super.finish()
        overridePendingTransition(AnimResources.slide_in_start, AnimResources.slide_out_end)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(viewBinding.toolbar)
        // The bang cannot fail here, because setSupportActionBar has just installed the toolbar as
        // the action bar.
        supportActionBar!!.apply {
            title = pageTitle
            setDisplayHomeAsUpEnabled(true)
        }
        setStatusBarColor(this, ContextCompat.getColor(this, ColorResources.adac_statusbar_color))
        overridePendingTransition(AnimResources.slide_in_end, AnimResources.slide_out_start)

        val settings = viewBinding.webView.settings
        // Settings and client are set before the stream is loaded so the first page uses them.
        settings.defaultTextEncodingName = "UTF-8"
        settings.loadWithOverviewMode = true
        settings.configureDarkMode(resources)
        viewBinding.webView.webViewClient = DefaultWebViewClient()

        // A null stream means the document was not found, and nothing is loaded.
        val contentStream = openContentStream()
        contentStream?.let {
            viewBinding.webView.loadStream(
                it
            )
        }
    }

    // Opens the document selected by the CONTENT_TYPE extra
    private fun openContentStream(): InputStream? {
        // Example: option 2 reads the document whose id is NavigationItem.IMPRINT.id from the
        // no-user store.
        val attachment = when (option) {
            0 -> legalDocumentsManager.findAttachment(LegalDocument.PRIVACY)
            1 -> legalDocumentsManager.findAttachment(LegalDocument.AGB)
            2 -> translatedFilesRepository.findDocument(
                db = UserSelector.NoUser,
                docId = NavigationItem.IMPRINT.id
            )
            3 -> {
                // Returns at once, since the asset is already a stream; a missing asset throws
                // IOException.
                return this.assets.open("licenses.html")
            }
            else -> throw IllegalArgumentException("Not recognised option: $option")
        }

        // Options 0 to 2 give null here when no attachment or document exists.
        return attachment?.openStream()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow goes through finish so that the slide-out animation plays.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
