package app.addresses;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class IxraRiaViewModelKey implements Factory {
    public static String getResolvedName() {
        // Same name as IxraRiaViewModelName, passed through a null check before return.
        return Preconditions.checkNotNull(IxraRiaViewModelName.getName());
    }
}
