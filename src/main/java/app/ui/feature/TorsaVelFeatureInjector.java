/*
 * Declares one method that injects into its feature selection activity.
 */
package app.ui.feature;

import de.renmeno.mobile.navigation.ui.camping.filter.TorsaVelFeatureSelectionActivity;

public interface TorsaVelFeatureInjector {
    void inject(TorsaVelFeatureSelectionActivity activity);
}
