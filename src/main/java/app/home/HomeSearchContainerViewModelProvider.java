package app.home;

import inject.ProvidedValues;
import inject.Provider;

public abstract class HomeSearchContainerViewModelProvider implements Provider {
    /**
     * Reads the name from HomeSearchContainerViewModelName so it is kept in one place.
     */
    public static String resolve() {
        return (String) ProvidedValues.checkNotNull(HomeSearchContainerViewModelName.name());
    }
}
