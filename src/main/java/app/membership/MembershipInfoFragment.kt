/*
 * Shows membership information as HTML held by the membership store, alongside a toolbar and a
 * button that opens the configured membership website. onCreateView inflates the binding.
 * onViewCreated then wires the insets, the web view, the stored page, the button label and the
 * click handler. onResume installs the toolbar as the support action bar again each time the
 * fragment resumes. A click reads the membership URL from the endpoint config and starts
 * WebViewActivity with it, with JavaScript enabled.
 */
package app.membership

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import androidx.appcompat.app.AppCompatActivity
import app.auth3.CouchbaseMembershipStore
import app.databinding.MembershipInfoLayoutBinding
import app.ext.putTypedExtras
import app.ext.setPadding
import app.injection.ScopedBindingFragment
import de.renmeno.mobile.navigation.R.dimen as DimenIds
import app.di3.StringResources as LoginStrings
import core.EndpointsConfigManager
import endpoints.membershipUrl
import de.renmeno.coreui.webview.WebViewActivity
import javax.inject.Inject
import web2.DefaultWebViewClient

class MembershipInfoFragment : ScopedBindingFragment<MembershipInfoLayoutBinding>() {

    @Inject
    lateinit var membershipPageRepository: CouchbaseMembershipStore

    @Inject
    lateinit var configManager: EndpointsConfigManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = MembershipInfoLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The safe cast means a host that is not an AppCompatActivity skips all action bar setup
        // without failing.
        val supportActivity = activity as? AppCompatActivity

        supportActivity?.setSupportActionBar(binding.toolbar)
        supportActivity?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActivity?.supportActionBar?.setTitle(LoginStrings.login_clubcard_toolbar_title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requestApplyInsets asks for a new insets pass, so the listener also runs when the window
        // already dispatched its insets before the listener was set.
        view.setOnApplyWindowInsetsListener { _, insets -> applyToolbarInsets(insets) }
        view.requestApplyInsets()

        binding.webView.webViewClient = DefaultWebViewClient()

        binding.webView.settings.run {
            defaultTextEncodingName = "UTF-8"
            loadWithOverviewMode = true
        }

        // A null result leaves the web view empty. Otherwise the stream is read fully as UTF-8
        // text and closed by use before the HTML is loaded.
        membershipPageRepository.loadNotMemberImage()?.let {
            val pageData = it.reader(Charsets.UTF_8).use { reader -> reader.readText() }
            binding.webView.loadDataWithBaseURL("", pageData, "text/html", "utf-8", "")
        }

        applySmallTextSpan()
        binding.webPageButton.setOnClickListener { onOpenWebPageClicked(it) }
    }

    private fun applySmallTextSpan() {
        val text = getString(LoginStrings.login_membership_button_text_part_2)

        binding.membershipButtonText.text = SpannableString(text).apply {
            // The span covers character indices 0 to 2, so the string must be at least two
            // characters long or setSpan throws. Only those first two characters get the
            // small_text size.
            setSpan(AbsoluteSizeSpan(resources.getDimensionPixelSize(DimenIds.small_text)), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }
    }


    private fun applyToolbarInsets(insets: WindowInsets): WindowInsets {
        // The toolbar's top padding matches the status area height. The insets are returned
        // unconsumed, so they keep propagating.
        binding.toolbar.setPadding(top = insets.systemWindowInsetTop)
        return insets
    }

    private fun onOpenWebPageClicked(view: View) {
        // With no membership URL in the config, the click does nothing.
        val websiteUrl = configManager.getConfig().membershipUrl ?: return

        arrayOf("WEBVIEW_URL" to websiteUrl, "enable_javascript" to true).let {

            // If the fragment is detached, activity is null and nothing starts.
            activity?.let { activity ->
                val intent = Intent(getActivity(), WebViewActivity::class.java).apply {
                    this.putTypedExtras(*it)
                }

                activity.startActivity(intent)
            }
        }
    }
}
