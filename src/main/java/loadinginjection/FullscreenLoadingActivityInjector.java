package loadinginjection;

import de.renmeno.mobile.navigation.ui.loading.FullscreenLoadingActivity;

/**
 * Injects the full-screen loading screen; the app's object graph implements it.
 */
public interface FullscreenLoadingActivityInjector {
    void injectFullscreenLoadingActivity(FullscreenLoadingActivity activity);
}
