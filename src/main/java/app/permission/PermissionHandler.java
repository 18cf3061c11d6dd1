/*
 * Contract to toggle tracking, initialize from a PackageInfoSource and report the current screen,
 * with a static helper for default arguments.
 */
package app.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

public interface PermissionHandler {

    abstract class PermissionHandlerDefaults {
        public static void setScreen(PermissionHandler permissionHandler, Activity activity, String screenName, String screenCategory, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setScreen");
            }
            // Mask bit 2 nulls the screen name and bit 4 the category; for example, mask 4 keeps
            // the name and passes a null category.
            permissionHandler.setScreen(activity, (mask & 2) != 0 ? null : screenName, (mask & 4) != 0 ? null : screenCategory);
        }
    }

    boolean setTrackingEnabled(boolean allowed);

    void initialize(PackageInfoSource packageInfoSource) throws PackageManager.NameNotFoundException;

    void setScreen(Activity activity, String screenName, String screenCategory);
}
