package navigationinjection;

import de.renmeno.mobile.navigation.ui.navigation.NavigationActivity;

/**
 * Injects the turn-by-turn screen; the app's object graph implements it.
 */
public interface NavigationActivityComponent {
    void injectNavigationActivity(NavigationActivity activity);
}
