package app.di.poi;

import app.poi2.PoiSettingsRepository;
import app.route.state2.ActionHandler;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SixthObservableAdapter implements Factory {
    /**
     * Home favorite POI manager, built with the settings repository, then passed through Preconditions.checkNotNullFromProvides.
     */
    public static ActionHandler observe(PoiManagerModule $module,
                                         PoiSettingsRepository $poiSettingsRepository) {
        return (ActionHandler) Preconditions.checkNotNullFromProvides($module.provideHomeFavoritePoiManager($poiSettingsRepository));
    }
}
