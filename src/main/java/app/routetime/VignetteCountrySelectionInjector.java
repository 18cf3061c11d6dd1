/*
 * Declares the one method an implementing component uses to fill a
 * VignetteCountrySelectionActivity's members.
 */
package app.routetime;

import de.renmeno.mobile.navigation.ui.route.VignetteCountrySelectionActivity;

/** Injects a [VignetteCountrySelectionActivity] */
public interface VignetteCountrySelectionInjector {

	void inject(VignetteCountrySelectionActivity vignetteCountrySelectionActivity);

}
