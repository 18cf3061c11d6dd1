/*
 * Lists the two car-display notifications, for a missing location permission and for disabled GPS,
 * each pairing a resource title with a message.
 */
package androidauto2;

import app.resources.StringResources;
import ui.text.TextHolder;
import ui.text.TextHolders;

public enum AndroidAutoNotification {
    MISSING_LOCATION_PERMISSION(TextHolders.resText(StringResources.androidAuto_notification_locationPermission_title), TextHolders.resText(StringResources.androidAuto_notification_locationPermission_message)),
    GPS_DISABLED(TextHolders.resText(StringResources.androidAuto_notification_enableGps_title), TextHolders.resText(StringResources.androidAuto_notification_enableGps_message));

    private final TextHolder message;
    private final TextHolder title;

    /**
     * Arguments are title first, then message.
     */
    AndroidAutoNotification(TextHolder title, TextHolder message) {
        this.title = title;
        this.message = message;
    }

    public final TextHolder getMessage() {
        return this.message;
    }

    public final TextHolder getTitle() {
        return this.title;
    }
}
