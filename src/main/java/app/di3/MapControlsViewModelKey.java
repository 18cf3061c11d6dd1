/*
 * getKey returns the name from MapControlsViewModelClass after the Dagger Preconditions null
 * check, which throws only if that method returned null.
 */
package app.di3;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class MapControlsViewModelKey implements Factory {
    public static String getKey() {
        return Preconditions.checkNotNullFromProvides(MapControlsViewModelClass.getViewModelClassName());
    }
}
