package app.addresses;

import inject.NullChecks;
import inject.Provider;

public abstract class FavoritePlacesViewModelKey implements Provider {
    public static String getResolvedName() {
        // Same name as FavoritePlacesViewModelName, passed through a null check before return.
        return (String) NullChecks.checkNotNull(FavoritePlacesViewModelName.getName());
    }
}
