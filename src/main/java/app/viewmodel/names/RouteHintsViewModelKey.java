package app.viewmodel.names;

import inject.e_2;
import inject.h_2;

public abstract class RouteHintsViewModelKey implements e_2 {
    /**
     * Key for this view model, taken from the name class so both stay in step.
     */
    public static String getKey() {
        return (String) h_2.e(RouteHintsViewModelName.getClassName());
    }
}
