/*
 * Declares one method through which an implementing component fills a MelleVanSelectionActivity's
 * members.
 */
package app.routetime;

import de.renmeno.mobile.navigation.ui.route.MelleVanSelectionActivity;

/** Injects a [MelleVanSelectionActivity] */
public interface MelleVanSelectionInjector {

	void inject(MelleVanSelectionActivity melleVanSelectionActivity);

}
