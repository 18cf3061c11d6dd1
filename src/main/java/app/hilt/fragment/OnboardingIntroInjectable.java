/*
 * Contract a generated component meets to inject an OnboardingIntroActivity's dependencies.
 */
package app.hilt.fragment;

import de.renmeno.mobile.navigation.ui.onboarding.intro.OnboardingIntroActivity;

public interface OnboardingIntroInjectable {

  void injectOnboardingIntroActivity(OnboardingIntroActivity activity);
}
