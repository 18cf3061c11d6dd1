package app.text

import android.text.Spanned
import androidx.core.text.HtmlCompat

/**
 * Parses this HTML string; with [replaceNewlines], CRLF line breaks become <br /> tags first.
 */
fun String.fromHtml(replaceNewlines: Boolean): Spanned {
    // Only CRLF pairs become breaks; a lone \n stays and HTML treats it as whitespace.
    val text = if (replaceNewlines) this.replace("\r\n", "<br />") else this
    return HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
}
