/*
 * Asks the user to confirm a problem report and, if confirmed, opens an email with diagnostic text
 * and the exported favorites. The dialog reports the user's choice to the SettingsDrawerListener
 * in both cases. The email work runs in a coroutine tied to the activity's lifecycle.
 */
package feedback.reportproblem

import analytics.tracking.SettingsDrawerListener
import app.di3.StringResources
import app.favorites2.FavoriteRepository
import app.support.ContactEmailBuilder
import de.renmeno.mobile.navigation.ui.shared.BaseActivityInterface
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.launch

class ReportProblemHelper(
    private val favoriteRepository: FavoriteRepository,
    private val emailHelper: ContactEmailBuilder,
) {
    fun showReportDialog(
        activity: BaseActivityInterface,
        issueTracker: SettingsDrawerListener,
    ) {
        val context = activity.context
        val builder = AlertDialog.Builder(context)
        builder.setTitle(StringResources.moreOptions_reportProblem_alert_title)
        builder.setMessage(StringResources.moreOptions_reportProblem_alert_message_android)

        builder.setNegativeButton(StringResources.button_cancel) { _, _ ->
            issueTracker.onCancelReportProblem()
        }

        builder.setPositiveButton(StringResources.moreOptions_reportProblem_alert_button_confirm) { _, _ ->
            issueTracker.onSendReportProblem()

            // The Rx export is awaited, which suspends without blocking, and the email is composed
            // only after the body is built. If the lifecycle scope is cancelled during the wait,
            // no email is composed.
            activity.lifecycle2.coroutineScope.launch {
                val favorites = favoriteRepository.exportFavorites(activity.context).await()
                val userData = emailHelper.fetchUserData()
                val mailText = emailHelper.buildEmailBody(activity.context, userData)

                activity.composeEmail(
                    context.getString(StringResources.settings_reportProblem_email_recipient),
                    context.getString(StringResources.settings_reportProblem_email_subject),
                    mailText,
                    favorites!!,
                )
            }
        }

        activity.showDialog(builder)
    }
}
