package app.home;

import inject.ProvidedValues;
import inject.Provider;

public abstract class HomeViewModelProvider implements Provider {
    /**
     * Reads the name from HomeViewModelName so it is kept in one place.
     */
    public static String resolve() {
        return (String) ProvidedValues.checkNotNull(HomeViewModelName.name());
    }
}
