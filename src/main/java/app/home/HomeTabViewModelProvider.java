package app.home;

import inject.ProvidedValues;
import inject.Provider;

public abstract class HomeTabViewModelProvider implements Provider {
    /**
     * Reads the name from HomeTabViewModelName so it is kept in one place.
     */
    public static String resolve() {
        return (String) ProvidedValues.checkNotNull(HomeTabViewModelName.name());
    }
}
