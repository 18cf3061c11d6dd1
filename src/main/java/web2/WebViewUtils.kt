/*
 * WebView helpers. One sets dark rendering from the night-mode configuration and picks the API
 * according to the platform level. The other loads a stream's text into a WebView as data with a
 * base URL, then closes the stream.
 */
package web2

import android.content.res.Resources
import android.os.Build
import android.webkit.WebSettings
import android.webkit.WebView
import app.ext.checkMessage
import app.ext.checkNoticeCause
import app.ext.isNightModeConfig
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

fun WebSettings.configureDarkMode(resources: Resources?) {
    when {
        // From API 33 darkening is only switched on in night mode and never switched off here.
        // From API 29 to 32 forceDark is set to ON or AUTO, and below 29 nothing changes.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
            if (resources?.isNightModeConfig() == true) {
                isAlgorithmicDarkeningAllowed = true
            }
        }

        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
            @Suppress("DEPRECATION")
            forceDark =
                if (resources?.isNightModeConfig() == true) WebSettings.FORCE_DARK_ON else WebSettings.FORCE_DARK_AUTO
        }
    }
}

fun WebView.loadStream(
    stream: InputStream,
    mimeType: String = "text/html; charset=utf-8",
    encoding: String = "UTF-8",
    baseUrl: String = "https://portal.example"
) {
    try {
        val builder = StringBuilder()
        val reader = BufferedReader(InputStreamReader(stream, encoding))
        var line: String?
        while (reader.readLine().also { line = it } != null) {
            builder.append(line)
            builder.append("\n")
        }
        checkMessage("Loading data in webview: $builder")
        loadDataWithBaseURL(
            baseUrl,
            builder.toString(),
            mimeType,
            encoding,
            null
        )
    } catch (e: IOException) {
        checkNoticeCause("Load data in webview failed", e)
    } finally {
        // The stream is closed in every case, including after a read error.
        stream.close()
    }
}
