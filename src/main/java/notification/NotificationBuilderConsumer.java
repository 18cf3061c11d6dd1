/*
 * Callback that receives a NotificationCompat.Builder to act on.
 */
package notification;

import androidx.core.app.NotificationCompat;

public interface NotificationBuilderConsumer {
    void apply(NotificationCompat.Builder builder);
}
