/*
 * Static helpers that write dependencies straight into an FCDPermissionActivity's fields. Each
 * must run before the activity reads that field, and each overwrites any earlier value.
 */
package app.onboarding2;

import de.renmeno.mobile.navigation.ui.onboarding.FCDPermissionActivity;

import onboarding.OnboardingStore;

import settings.traffic.TrafficPreferences;

public abstract class FcdPermissionActivityBinder {
    public static void injectOnboardingStateRepository(FCDPermissionActivity instance, OnboardingStore onboardingStateRepository) {
        instance.onboardingStateRepository = onboardingStateRepository;
    }

    public static void injectTrafficSettingsRepository(FCDPermissionActivity instance, TrafficPreferences trafficSettingsRepository) {
        instance.trafficSettingsRepository = trafficSettingsRepository;
    }
}
