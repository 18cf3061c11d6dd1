/*
 * Declares one inject method taking a TosChangeActivity instance.
 */
package app.onboarding2;

import de.renmeno.mobile.navigation.ui.onboarding.TosChangeActivity;

public interface TosChangeActivityInjector {
    void inject(TosChangeActivity instance);
}
