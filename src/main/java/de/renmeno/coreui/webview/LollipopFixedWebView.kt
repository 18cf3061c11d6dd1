package de.renmeno.coreui.webview

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebView

/**
 * On API 21 and 22 the superclass gets a new derived context, not the caller's; other levels pass
 * the caller's context unchanged.
 */
class LollipopFixedWebView(context: Context, attrs: AttributeSet?) :
  WebView(createFixedContext(context), attrs) {

  companion object {

    /**
     * On API 21 and 22 the WebView is created with a fresh configuration context
     * instead of the given one.
     */
    private fun createFixedContext(context: Context): Context {
      if (Build.VERSION.SDK_INT in 21..22) {
        return context.createConfigurationContext(Configuration())
      }
      return context
    }
  }

}
