/*
 * Static provider that forwards the settings repository to
 * PoiManagerModule.provideWeatherPoiManager. checkNotNullFromProvides throws a
 * NullPointerException on a null result, and the ActionHandler cast fails for any other type.
 */
package app.di.poi;

import app.poi2.PoiSettingsRepository;
import app.route.state2.ActionHandler;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class TenthObservableAdapter implements Factory {
    /**
     * Weather POI manager, built from the settings repository, passed through Preconditions.checkNotNullFromProvides.
     */
    public static ActionHandler observe(PoiManagerModule $module,
                                         PoiSettingsRepository $poiSettingsRepository) {
        return (ActionHandler) Preconditions.checkNotNullFromProvides($module.provideWeatherPoiManager($poiSettingsRepository));
    }
}
