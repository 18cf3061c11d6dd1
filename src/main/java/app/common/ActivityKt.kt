/*
 * Extension functions on Activity that open other screens and apps: a static-content page from a
 * clickable text span, an email composer built by a private helper, and the phone dialer. A cast
 * helper and a touch-blocking wrapper are also here. sendEmail is the only function here that
 * catches ActivityNotFoundException; dialNumber and the link click call startActivity directly.
 */
package app.common

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.Spannable
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import de.renmeno.mobile.navigation.documents.StaticContentActivity
import de.renmeno.mobile.navigation.ui.shared.BaseActivityInterface
import app.documents.SettingOption
import app.ext.putTypedExtras
import app.di3.StringResources
import ui.BaseActivity

/**
 * Returns null for any Activity that is not a BaseActivity.
 */
fun Activity.asBaseActivity(): BaseActivityInterface? = if (this is BaseActivity) this else null

// Ignores touches on the window while callable runs
fun Activity.runFullscreen(callable: () -> Unit) {
    // Touches are blocked only while callable runs synchronously; anything callable starts
    // asynchronously runs after the flag is cleared again.
    window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    callable()
    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
}

/**
 * Builds a SEND_MULTIPLE intent with mailto data and an RFC 822 type. Recipients go into
 * EXTRA_EMAIL as an array, and a null subject or body is still put as an extra.
 */
private fun createEmailIntent(emails: Array<String>, subject: String?, body: String?, attachments: List<Uri>): Intent {
    return Intent(Intent.ACTION_SEND_MULTIPLE).apply {
        data = Uri.parse("mailto:")
        type = "message/rfc822"
        putExtra(Intent.EXTRA_EMAIL, emails)
        putExtra(Intent.EXTRA_SUBJECT, subject)
        putExtra(Intent.EXTRA_TEXT, body)

        // Read permission and the stream list are added only when there are attachments; the list
        // is copied into an ArrayList because EXTRA_STREAM is put as a parcelable ArrayList.
        if (attachments.isNotEmpty()) {
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(attachments))
        }
    }
}

fun Activity.setClickableLink(spannable: Spannable, link: String, contentType: Int, option: SettingOption) {
    // Only the first occurrence of link in the text is made clickable.
    val startIndexOfLink = spannable.indexOf(link)
    spannable.setSpan(object : ClickableSpan() {
        // The page title is resolved from option.titleRes when the link is clicked, not when the
        // span is set.
        override fun onClick(widget: View) {
            val extras = arrayOf(
                "CONTENT_TYPE" to contentType,
                "PAGE_TITLE" to getString(option.titleRes))
            val intent = Intent(this@setClickableLink, StaticContentActivity::class.java)
            intent.putTypedExtras(*extras)
            startActivity(intent)
        }
    }, startIndexOfLink, startIndexOfLink + link.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}

/**
 * The single recipient is wrapped in an array for the helper; if no app handles the intent, a
 * short toast is shown instead.
 */
fun Activity.sendEmail(recipient: String, subject: String? = null, body: String? = null, attachments: List<Uri> = emptyList()) {
    val intent = createEmailIntent(arrayOf(recipient), subject, body, attachments)
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(this, StringResources.settings_more_contact_email_alert_noMailComposer_title, Toast.LENGTH_SHORT).show()
    }
}

fun Activity.dialNumber(number: String) {
    startActivity(Intent(Intent.ACTION_DIAL).apply { data = Uri.fromParts("tel", number, null) })
}
