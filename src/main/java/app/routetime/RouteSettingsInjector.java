/*
 * A single method through which an implementing component fills a RouteSettingsActivity's members.
 */
package app.routetime;

import de.renmeno.mobile.navigation.ui.route.RouteSettingsActivity;

/**
 * Injects a [RouteSettingsActivity]
 */
public interface RouteSettingsInjector {

	void inject(RouteSettingsActivity routeSettingsActivity);

}
