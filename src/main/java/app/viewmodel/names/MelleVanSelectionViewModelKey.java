/*
 * Provides the MelleVanSelectionViewModel class-name string as a Dagger value, rejecting null.
 */
package app.viewmodel.names;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class MelleVanSelectionViewModelKey implements Factory {
    public static String getKey() {
        return Preconditions.checkNotNullFromProvides(MelleVanSelectionViewModelName.getClassName());
    }
}
