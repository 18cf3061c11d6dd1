package app.camping;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class CampsiteDetailViewModelClass implements Factory<String> {
    /**
     * Returns the CampsiteDetailViewModelName string passed through Preconditions.checkNotNullFromProvides; both must stay in step.
     */
    public static String className() {
        return Preconditions.checkNotNullFromProvides(CampsiteDetailViewModelName.className());
    }
}
