/*
 * Declares one inject method taking a TosActivity instance.
 */
package app.onboarding2;

import de.renmeno.mobile.navigation.ui.onboarding.TosActivity;

public interface TosActivityInjector {
    void inject(TosActivity instance);
}
