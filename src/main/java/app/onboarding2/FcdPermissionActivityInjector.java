/*
 * Declares one inject method taking an FCDPermissionActivity instance.
 */
package app.onboarding2;

import de.renmeno.mobile.navigation.ui.onboarding.FCDPermissionActivity;

public interface FcdPermissionActivityInjector {
    void inject(FCDPermissionActivity instance);
}
