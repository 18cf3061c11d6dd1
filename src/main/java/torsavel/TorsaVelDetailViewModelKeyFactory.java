/*
 * Supplies the key string from TorsaVelDetailViewModelKeyModule, failing with an exception if that
 * provider returns null.
 */
package torsavel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class TorsaVelDetailViewModelKeyFactory implements Factory<String> {
    public static String provide() {
        return Preconditions.checkNotNullFromProvides(TorsaVelDetailViewModelKeyModule.provide());
    }
}
