package app.viewmodel2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ResolvedViewModelNames implements Factory {
    /**
     * Returns the main view model name after Preconditions.checkNotNullFromProvides.
     */
    public static String mainViewModelName() {
        return Preconditions.checkNotNullFromProvides(ViewModelNames.mainViewModelClassName());
    }
}
