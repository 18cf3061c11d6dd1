package app.viewmodel2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ResolvedViewModelNames implements Factory {
    /**
     * Returns the main view model name after Preconditions.checkNotNullFromProvides, cast to String.
     */
    public static String mainViewModelName() {
        return (String) Preconditions.checkNotNullFromProvides(ViewModelNames.mainViewModelClassName());
    }
}
