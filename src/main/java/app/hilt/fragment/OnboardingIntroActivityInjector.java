/*
 * Injects the OnboardingStore into the activity by assigning its onboardingStateRepository field
 * directly, without a null check.
 */
package app.hilt.fragment;

import de.renmeno.mobile.navigation.ui.onboarding.intro.OnboardingIntroActivity;
import onboarding.OnboardingStore;

public abstract class OnboardingIntroActivityInjector {
    public static void setOnboardingStateRepository(OnboardingIntroActivity instance, OnboardingStore onboardingStore) {
        instance.onboardingStateRepository = onboardingStore;
    }
}
