package deeplinkinjection;

import de.renmeno.mobile.navigation.ui.deeplink.DeeplinkActivity;

/**
 * Injects the deeplink screen; the app's object graph implements it.
 */
public interface DeeplinkActivityInjector {
    void injectDeeplinkActivity(DeeplinkActivity activity);
}
