package app.addresses;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class RalviVioViewModelKey implements Factory {
    public static String getResolvedName() {
        // Same name as RalviVioViewModelName, passed through a null check before return.
        return Preconditions.checkNotNull(RalviVioViewModelName.getName());
    }
}
