/*
 * Returns the name from FavoritePlacesViewModelName after checking that it is not null.
 */
package app.addresses;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class FavoritePlacesViewModelKey implements Factory {
    public static String getResolvedName() {
        return Preconditions.checkNotNull(FavoritePlacesViewModelName.getName());
    }
}
