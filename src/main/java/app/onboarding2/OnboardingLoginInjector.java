/*
 * Declares one inject method taking an OnboardingLoginActivity instance.
 */
package app.onboarding2;

import de.renmeno.mobile.navigation.ui.onboarding.OnboardingLoginActivity;

public interface OnboardingLoginInjector {
    void inject(OnboardingLoginActivity instance);
}
