/*
 * Contract a component implements to inject dependencies into a RequestPermissionActivity.
 */
package permissions;

import de.renmeno.mobile.navigation.ui.permissions.RequestPermissionActivity;

public interface RequestPermissionActivityInjector {
    void injectRequestPermissionActivity(RequestPermissionActivity activity);
}
