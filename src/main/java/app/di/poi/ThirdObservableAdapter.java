/*
 * Static provider that gives the settings repository to the module's service POI manager provider.
 * checkNotNullFromProvides throws a NullPointerException on null, and a result that is not an
 * ActionHandler fails the cast.
 */
package app.di.poi;

import app.poi2.PoiSettingsRepository;
import app.route.state2.ActionHandler;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ThirdObservableAdapter implements Factory {
    /**
     * Service POI manager, built from the settings repository, passed through Preconditions.checkNotNullFromProvides.
     */
    public static ActionHandler observe(PoiManagerModule $module,
                                         PoiSettingsRepository $poiSettingsRepository) {
        return (ActionHandler) Preconditions.checkNotNullFromProvides($module.provideAdacPoiManager($poiSettingsRepository));
    }
}
