/*
 * Shows one page in a WebView below a toolbar, configured by four arguments that newInstance
 * writes and the property delegates read back. onViewCreated installs the toolbar as the
 * activity's action bar. It then wires a view client that shows and hides the progress bar and
 * sets the title, a chrome client that feeds load progress to the bar, and the JavaScript and
 * dark-mode settings. Loading the URL comes last, so handlers and settings are in place before the
 * first request. onDestroyView halts any running load before the view is released.
 */
package de.renmeno.coreui.webview

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import app.injection.BindingFragment
import app.common.setVisible
import app.binding.FragmentWebviewBinding
import app.ext.fragmentArgument
import app.ext.fragmentArgumentNullable
import app.ext.withArguments
import web2.DefaultWebViewClient
import web2.configureDarkMode

class WebViewFragment : BindingFragment<FragmentWebviewBinding>() {

    /**
     * These keys must match the ones newInstance writes. A null URL means nothing is loaded.
     */
    private val openedUrl by fragmentArgumentNullable<Any?, String>("WEBVIEW_URL")
    private val pageTitle by fragmentArgumentNullable<Any?, String>("WEBVIEW_TITLE")
    private val showProgress by fragmentArgument("show_progress", false)
    private val enableJavaScript by fragmentArgument("enable_javascript", false)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentWebviewBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        // Stops any in-progress load while the binding's views still exist.
        binding.webView.stopLoading()
        super.onDestroyView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? AppCompatActivity)?.let { activity ->
            activity.setSupportActionBar(binding.toolbar)
            activity.supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
            }
            // A caller-supplied title shows right away. Without one, the toolbar keeps its current
            // title until a page finishes.
            pageTitle?.let { binding.toolbar.title = it }
        }

        binding.webView.webViewClient = object : DefaultWebViewClient() {

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // The bar appears only if the caller asked for progress. Otherwise it stays hidden
                // for the whole load.
                binding.uiProgressBar.setVisible(showProgress)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // If the page reports no title, the toolbar is left unchanged, even when pageTitle
                // is set.
                view?.let {
                    val webTitle = it.title
                    // A title passed in by the caller takes precedence over the page's own title
                    webTitle?.let { binding.toolbar.title = pageTitle ?: webTitle }
                }
                // Hidden on every finish, whatever showProgress was.
                binding.uiProgressBar.setVisible(false)
            }
        }

        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Progress is written even while the bar is hidden, so its value is current
                // whenever it is shown.
                binding.uiProgressBar.progress = newProgress
            }
        }

        // Setup Webview
        binding.webView.settings.apply {
            // JavaScript stays off unless the caller opted in. The lint suppression on this method
            // covers this assignment.
            javaScriptEnabled = enableJavaScript
        }

        binding.webView.settings.configureDarkMode(resources)

        openedUrl?.let { binding.webView.loadUrl(it) }
    }

    companion object Factory {

        fun newInstance(
            openedUrl: String?,
            pageTitle: String?,
            enableJavaScript: Boolean,
            showProgress: Boolean
        ): WebViewFragment {
            // Writes the same four keys that the delegates above read.
            return WebViewFragment().withArguments(
                "WEBVIEW_URL" to openedUrl,
                "enable_javascript" to enableJavaScript,
                "WEBVIEW_TITLE" to pageTitle,
                "show_progress" to showProgress
            )
        }
    }
}
