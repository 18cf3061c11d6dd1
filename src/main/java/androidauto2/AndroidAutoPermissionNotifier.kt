/*
 * Builds and posts one notification whose tap opens either the system location settings or this
 * app's details page, depending on the AndroidAutoNotification type. The title and body are the
 * type's texts resolved against the car context. The fixed id lets
 * AndroidAutoNotificationCanceller remove it later.
 */
package androidauto2

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.car.app.CarContext
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.res2.DrawableIds

/**
 * Posts a notification that opens the location settings or the app details settings.
 */
class AndroidAutoPermissionNotifier(
    private val carContext: CarContext
) {
    fun showPermissionNotification(type: AndroidAutoNotification) {
        // Only GPS_DISABLED goes to the location settings; every other type opens the app details
        // page.
        val intent = if (type == AndroidAutoNotification.GPS_DISABLED) {
            Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS) // GPS settings
        } else {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.parse("package:${carContext.packageName}") // Permission settings
            }
        }

        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        val pendingIntent = PendingIntent.getActivity(
            carContext,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )

        val bodyText = type.message.resolveText(carContext)
        val notification =
            NotificationCompat.Builder(carContext, CHANNEL_ID).setContentTitle(type.title.resolveText(carContext))
                .setContentText(bodyText).setStyle(
                    NotificationCompat.BigTextStyle().bigText(bodyText)
                ).setSmallIcon(DrawableIds.img_adac_logo_black).setContentIntent(pendingIntent).build()

        val notificationManager =
            ContextCompat.getSystemService(carContext, NotificationManager::class.java)

        // Reusing NOTIFICATION_ID replaces any earlier notification rather than adding a second
        // one. Posting is skipped when no manager is returned.
        notificationManager?.notify(NOTIFICATION_ID, notification)
    }

    companion object {
        /**
         * On Android 8 and later, a notification posted to a channel id that has not been created
         * is not shown.
         */
        const val CHANNEL_ID: String = "ANDROID_AUTO_PERMISSION"
        const val NOTIFICATION_ID: Int = 8443
    }
}
