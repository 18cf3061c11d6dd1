package app.di.poi;

import app.route.state2.ActionHandler;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class FifthObservableAdapter implements Factory {
    /**
     * Camping POI manager from the module, passed through Preconditions.checkNotNullFromProvides and cast.
     */
    public static ActionHandler observe(PoiManagerModule $module) {
        return (ActionHandler) Preconditions.checkNotNullFromProvides($module.provideCampingPoiManager());
    }
}
