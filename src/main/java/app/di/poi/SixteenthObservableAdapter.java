package app.di.poi;

import app.poi2.PoiSettingsRepository;
import app.route.state2.ActionHandler;
import location.LocationManager2;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SixteenthObservableAdapter implements Factory {
    /**
     * Nearby POI manager, which needs both the location manager and the settings repository, then
     * passed through Preconditions.checkNotNullFromProvides.
     */
    public static ActionHandler observe(PoiManagerModule $module,
                                         LocationManager2 $locationManager,
                                         PoiSettingsRepository $poiSettingsRepository) {
        return (ActionHandler) Preconditions.checkNotNullFromProvides($module.provideNearbyPoiManager($locationManager, $poiSettingsRepository));
    }
}
