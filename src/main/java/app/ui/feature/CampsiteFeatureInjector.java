package app.ui.feature;

import de.renmeno.mobile.navigation.ui.camping.filter.CampsiteFeatureSelectionActivity;

/**
 * Declares one method that injects into the campsite feature selection activity.
 */
public interface CampsiteFeatureInjector {
    void inject(CampsiteFeatureSelectionActivity activity);
}
