/*
 * A single method through which an implementing component fills a RouteEcoDetailActivity's
 * members.
 */
package app.routetime;

import de.renmeno.mobile.navigation.ui.route.RouteEcoDetailActivity;

/** Injects a [RouteEcoDetailActivity] */
public interface RouteEcoDetailInjector {

	void inject(RouteEcoDetailActivity routeEcoDetailActivity);

}
