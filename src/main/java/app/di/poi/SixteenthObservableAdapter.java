package app.di.poi;

import app.poi2.PoiSettingsRepository;
import app.route.state2.ActionHandler;
import location.LocationManager2;
import inject.e_2;
import inject.h_2;

public abstract class SixteenthObservableAdapter implements e_2 {
    /**
     * Nearby POI manager, which needs both the location manager and the settings repository, then
     * passed through h_2.e.
     */
    public static ActionHandler observe(PoiManagerModule $module,
                                         LocationManager2 $locationManager,
                                         PoiSettingsRepository $poiSettingsRepository) {
        return (ActionHandler) h_2.e($module.provideNearbyPoiManager($locationManager, $poiSettingsRepository));
    }
}
