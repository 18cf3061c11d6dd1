package app.onboarding2;

import de.renmeno.mobile.navigation.ui.onboarding.StartActivity;

/**
 * Declares one inject method taking a StartActivity instance.
 */
public interface StartActivityInjector {
    void inject(StartActivity instance);
}
