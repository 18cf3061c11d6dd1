/*
 * Contract a component implements to inject dependencies into a MissingPermissionActivity.
 */
package permissions;

import de.renmeno.mobile.navigation.ui.permissions.MissingPermissionActivity;

public interface MissingPermissionActivityInjector {
    void injectMissingPermissionActivity(MissingPermissionActivity activity);
}
