/*
 * Hosts one WebViewFragment, copying the URL, title, JavaScript flag and progress flag from the
 * launching intent's extras into the fragment's arguments. onCreate adds the fragment only when
 * the container is empty, so a recreated activity keeps the fragment that was restored.
 */
package de.renmeno.coreui.webview

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit
import de.renmeno.mobile.navigation.R
import app.ext.activityExtra
import app.ext.activityExtraNullable

class WebViewActivity : AppCompatActivity() {

    private val url by activityExtra<String?>("WEBVIEW_URL")
    private val title by activityExtraNullable("WEBVIEW_TITLE")
    private val showProgress by activityExtra("show_progress", false)
    private val enableJavaScript by activityExtra("enable_javascript", false)


    /**
     * The toolbar's up arrow acts like the back button, and the event is reported as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_web_view)

        val containerViewId = R.id.container
        val existingFragment = supportFragmentManager.findFragmentById(containerViewId)
        // Adding unconditionally would place a second web view on top of the restored one after
        // recreation.
        if (existingFragment == null) {
            // The == true checks turn any value other than true into false.
            val fragment = WebViewFragment.newInstance(
                openedUrl = url,
                pageTitle = title as String?,
                enableJavaScript = enableJavaScript == true,
                showProgress = showProgress == true
            )
            supportFragmentManager.commit {
                add(containerViewId, fragment, null)
            }
        }
    }

}
