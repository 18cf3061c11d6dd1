/*
 * Declares the one method an implementing component uses to fill a
 * TunnelAvoidanceSelectionActivity's members.
 */
package app.routetime;

import de.renmeno.mobile.navigation.ui.route.TunnelAvoidanceSelectionActivity;

/**
 * Injects a [TunnelAvoidanceSelectionActivity]
 */
public interface TunnelAvoidanceSelectionInjector {

	void inject(TunnelAvoidanceSelectionActivity tunnelAvoidanceSelectionActivity);

}
