package app.di.poi;

import app.route.state2.ActionHandler;
import inject.e_2;
import inject.h_2;

public abstract class ThirteenthObservableAdapter implements e_2 {
    /**
     * Alert POI manager from the module, passed through h_2.e and cast.
     */
    public static ActionHandler observe(PoiManagerModule $module) {
        return (ActionHandler) h_2.e($module.provideAlertPoiManager());
    }
}
