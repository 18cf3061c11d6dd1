package app.addresses;

import inject.NullChecks;
import inject.Provider;

public abstract class IxraRiaViewModelKey implements Provider {
    public static String getResolvedName() {
        // Same name as IxraRiaViewModelName, passed through a null check before return.
        return (String) NullChecks.checkNotNull(IxraRiaViewModelName.getName());
    }
}
