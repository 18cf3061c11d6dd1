/*
 * One method for an implementing component to fill a RouteHintsActivity's members.
 */
package app.routetime;

import de.renmeno.mobile.navigation.ui.route.RouteHintsActivity;

/** Injects a [RouteHintsActivity] */
public interface RouteHintsInjector {

	void inject(RouteHintsActivity routeHintsActivity);

}
