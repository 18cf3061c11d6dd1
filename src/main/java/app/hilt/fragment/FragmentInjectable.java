/*
 * Contract a generated component meets to inject an OnboardingIntroFragment's dependencies.
 */
package app.hilt.fragment;

public interface FragmentInjectable {

  void injectFragment(OnboardingIntroFragment fragment);

}
