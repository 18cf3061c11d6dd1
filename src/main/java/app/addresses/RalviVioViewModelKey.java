package app.addresses;

import inject.NullChecks;
import inject.Provider;

public abstract class RalviVioViewModelKey implements Provider {
    public static String getResolvedName() {
        // Same name as RalviVioViewModelName, passed through a null check before return.
        return (String) NullChecks.checkNotNull(RalviVioViewModelName.getName());
    }
}
