package app.di.poi;

import app.poi2.PoiSettingsRepository;
import app.route.state2.ActionHandler;
import inject.e_2;
import inject.h_2;

public abstract class EleventhObservableAdapter implements e_2 {
    /**
     * Navigation POI manager, built with the settings repository, then passed through h_2.e.
     */
    public static ActionHandler observe(PoiManagerModule $module,
                                         PoiSettingsRepository $poiSettingsRepository) {
        return (ActionHandler) h_2.e($module.provideNavigationPoiManager($poiSettingsRepository));
    }
}
