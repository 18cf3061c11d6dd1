package app.di.poi;

import app.poi2.PoiSettingsRepository;
import app.route.state2.ActionHandler;
import inject.e_2;
import inject.h_2;

public abstract class ThirdObservableAdapter implements e_2 {
    /**
     * Service POI manager, built from the settings repository, passed through h_2.e.
     */
    public static ActionHandler observe(PoiManagerModule $module,
                                         PoiSettingsRepository $poiSettingsRepository) {
        return (ActionHandler) h_2.e($module.provideServicePoiManager($poiSettingsRepository));
    }
}
