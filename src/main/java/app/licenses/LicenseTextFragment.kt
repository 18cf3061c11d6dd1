package app.licenses

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.binding.LicensesDetailBinding
import app.injection.ScopedBindingFragment
import license.viewmodel.LicenseViewModel
import web2.DefaultWebViewClient
import web2.configureDarkMode

class LicenseTextFragment : ScopedBindingFragment<LicensesDetailBinding>() {
    val viewModel by lazy {
        // Scoped to the activity, so this fragment and the license list share one view model
        // instance.
        ViewModelProvider(requireActivity(), viewModelFactory).get(LicenseViewModel::class.java)
    }

    /**
     * Starts enabled; onLoadResource then keeps it in step with whether the web view can go back.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            } else {
                isEnabled = false
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = LicensesDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Stops any pending load before the view and its binding are torn down.
        binding.webView.stopLoading()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.licenseText.observe(viewLifecycleOwner, Observer {
            it?.let {
                // Rewrites every http: to https:; Html.toHtml escapes the text so it is not read
                // as markup.
                val encoded = it.replace("http:", "https:")

                val s: Spannable = SpannableString(encoded)
                // Linkify marks URLs, email addresses and phone numbers as spans, which
                // Html.toHtml writes out as links.
                Linkify.addLinks(s, Linkify.ALL)

                val html = Html.toHtml(s)

                binding.webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
            }
        })

        binding.webView.webViewClient = object : DefaultWebViewClient() {
            override fun onLoadResource(view: WebView?, url: String?) {
                super.onLoadResource(view, url)
                // This will work together with history of LoadResource to override
                // back handling behaviour from android back btn vs. webview's back btn.
                backPressedCallback.isEnabled = view?.canGoBack() ?: false
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // Every navigation that has a URL opens in an external app; returning true keeps
                // it out of this web view.
                request?.url?.let {
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, it))
                    } catch (e: ActivityNotFoundException) {
                        // No app can handle this link type.
                    }
                    return true
                }
                return false
            }
        }

        // JavaScript is not needed for the license text, so it is disabled explicitly.
        binding.webView.settings.javaScriptEnabled = false

        val settings = binding.webView.settings
        settings.configureDarkMode(resources)

        // Route back presses to the web view's history while the view is alive.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
    }
}
