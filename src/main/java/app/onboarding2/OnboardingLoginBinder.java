/*
 * Static helper that assigns an OnboardingStore directly to an OnboardingLoginActivity's field,
 * replacing any value already there.
 */
package app.onboarding2;

import de.renmeno.mobile.navigation.ui.onboarding.OnboardingLoginActivity;

import onboarding.OnboardingStore;

public abstract class OnboardingLoginBinder {
    public static void injectOnboardingStateRepository(OnboardingLoginActivity instance, OnboardingStore onboardingStateRepository) {
        instance.onboardingStateRepository = onboardingStateRepository;
    }
}
