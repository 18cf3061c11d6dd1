// Stand-in for the Mapbox navigation SDK (not served here): lets the app add its content to the
// navigation notification's builder.
package com.mapbox.services.android.navigation.v5.navigation.notification

import androidx.core.app.NotificationCompat

interface NotificationBuilderConsumer {
    fun apply(builder: NotificationCompat.Builder)
}
