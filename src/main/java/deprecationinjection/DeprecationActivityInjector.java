package deprecationinjection;

import de.renmeno.mobile.navigation.ui.deprecation.DeprecationActivity;

/**
 * Injects the app deprecation screen; the app's object graph implements it.
 */
public interface DeprecationActivityInjector {
    void injectDeprecationActivity(DeprecationActivity activity);
}
