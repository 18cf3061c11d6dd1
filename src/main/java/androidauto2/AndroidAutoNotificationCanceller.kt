/*
 * Removes the permission notification posted under the shared id, if a notification manager is
 * available.
 */
package androidauto2

import android.app.NotificationManager
import androidx.car.app.CarContext
import androidx.core.content.ContextCompat

class AndroidAutoNotificationCanceller(
    private val carContext: CarContext
){
    fun cancelNotification(){
        // Nothing happens when no notification with this id is showing.
        ContextCompat.getSystemService(carContext, NotificationManager::class.java)
            ?.cancel(AndroidAutoPermissionNotifier.NOTIFICATION_ID)
    }

}
