/*
 * Static helpers that each assign one dependency, AppController or PermissionRequester, directly
 * to the matching field of a RequestPermissionActivity; they are independent, so call order does
 * not matter.
 */
package permissions;

import de.renmeno.mobile.navigation.ui.permissions.RequestPermissionActivity;

import app.permission2.PermissionRequester;

import common.AppController;

public abstract class RequestPermissionActivityMembersInjector {
    public static void injectAppController(RequestPermissionActivity activity, AppController appController) {
        activity.appController = appController;
    }

    public static void injectPermissionRequester(RequestPermissionActivity activity, PermissionRequester permissionRequester) {
        activity.permissionRequester = permissionRequester;
    }
}
