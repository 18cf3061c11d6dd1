/*
 * Static helper that writes the given AppController straight into the activity's appController
 * field, assigning the reference as is.
 */
package permissions;

import de.renmeno.mobile.navigation.ui.permissions.MissingPermissionActivity;

import common.AppController;

public abstract class MissingPermissionActivityMembersInjector {
    public static void injectAppController(MissingPermissionActivity activity, AppController appController) {
        activity.appController = appController;
    }
}
