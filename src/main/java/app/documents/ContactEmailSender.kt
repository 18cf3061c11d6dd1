/*
 * Builds a contact email addressed to the support recipient and hands it to an external mail app.
 * sendContactEmail launches a coroutine in the activity's lifecycle scope, asks
 * ContactEmailBuilder for user data and then for a body built from that data, and passes
 * recipient, subject and body to buildEmailIntent before starting the activity.
 */
package app.documents

import android.content.ActivityNotFoundException
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.coroutineScope
import app.di3.StringResources
import app.ext.buildEmailIntent
import app.support.ContactEmailBuilder
import kotlinx.coroutines.launch

class ContactEmailSender(
    private val activity: AppCompatActivity,
    private val emailHelper: ContactEmailBuilder
) {
    /**
     * Recipient and subject are read from resources on each access rather than cached.
     */
    private val recipient: String
        get() = activity.getString(StringResources.settings_more_contact_email_recipient)
    private val subject: String
        get() = activity.getString(StringResources.settings_more_contact_email_subject)

    fun sendContactEmail() {
        activity.lifecycle.coroutineScope.launch {
            val userData = emailHelper.fetchUserData()
            val emailIntent = activity.buildEmailIntent(
                mailAddresses = arrayOf(recipient),
                subject = subject,
                text = emailHelper.buildEmailBody(activity, userData)
            )
            // startActivity throws ActivityNotFoundException when no installed app handles the
            // intent, so a short toast is shown instead of crashing.
            try {
                activity.startActivity(emailIntent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(
                    activity,
                    StringResources.settings_more_contact_email_alert_noMailComposer_title,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
