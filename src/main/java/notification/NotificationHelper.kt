package notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

/**
 * Debug log notifications (the settings' tracking-log switch): set up once at app start, then
 * each [log] call while the switch is on posts one notification.
 */
class NotificationHelper(private val context: Context) {

    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    private var nextId = 0

    fun setup() {
        NotificationManagerCompat.from(context).createNotificationChannel(NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW))
    }

    fun isNotificationsEnabled(): Boolean = prefs.getBoolean(KEY_ENABLED, false)

    fun isEnabled(): Boolean = isNotificationsEnabled()

    fun setNotificationsEnabled(enabled: Boolean) {
        prefs.edit().putBoolean(KEY_ENABLED, enabled).apply()
    }

    fun log(tag: String, title: String, text: String) {
        if (!isNotificationsEnabled()) return
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle(title)
            .setContentText(text)
            .build()
        try {
            NotificationManagerCompat.from(context).notify(tag, nextId++, notification)
        } catch (e: SecurityException) {
            // Without the notification permission nothing is posted.
        }
    }

    companion object {
        private const val CHANNEL_ID = "LOG"
        private const val PREFS_NAME = "notification_helper"
        private const val KEY_ENABLED = "KEY_NOTIFICATIONS_ENABLED"
    }
}
