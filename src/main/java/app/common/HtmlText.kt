/*
 * String helpers that read a URL's host, turn HTML into Android styled text, and lowercase German
 * text with umlauts and ß folded to plain letters.
 */
package app.common

import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import java.net.MalformedURLException
import java.net.URL
import java.util.Locale

fun String.getHostOrNull(): String? {
    try {
        val url = URL(this)
        return url.host
    } catch (e: MalformedURLException) {
        return null
    }
}

fun String.htmlToSpanned(): Spanned {
    // Only text before the first CRLF is parsed; in the trimmed result, the first remaining CRLF
    // and then the first LF are each removed when found after position 0.
    val stripped = substring(0, indexOf("\r\n").takeIf { it >= 0 } ?: length)
    val result = SpannableStringBuilder(Html.fromHtml(stripped, Html.FROM_HTML_MODE_COMPACT).trim())
    listOf("\r\n", "\n").forEach { s ->
        val index = result.indexOf(s)
        if (index  > 0) {
            result.replace(index, index + s.length, "")
        }
    }
    return result
}

/**
 * Lowercases the string and replaces German umlauts and ß with plain letters.
 */
fun String.normalizeGermanLowercase(locale: Locale): String {
    return lowercase(locale)
        .replace("ä", "a")
        .replace("ö", "o")
        .replace("ü", "u")
        .replace("ß", "s")
}
