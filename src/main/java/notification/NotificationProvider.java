package notification;

import android.app.Notification;
import android.content.Context;

import com.mapbox.services.android.navigation.v5.routeprogress.RouteProgress;

/**
 * Provides a notification, its id and a way to configure it from a {@link RouteProgress}.
 */
public interface NotificationProvider {

    /**
     * Configure the notification
     *
     * @param routeProgress to display
     */
    void configure(RouteProgress routeProgress);

    /**
     * Hands a context to the provider
     *
     * @param context to use for notification if needed
     */
    void attachContext(Context context);

    /**
     * Get the constructed notification
     *
     * @return constructed notification
     */
    Notification getNotification();

    /**
     * Get the id of the notification
     *
     * @return id of the notification
     */
    int getNotificationId();
}
