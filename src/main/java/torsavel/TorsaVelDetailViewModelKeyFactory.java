package torsavel;

import di.factory.ProviderFactory;
import di.factory.ProvidesChecks;

public abstract class TorsaVelDetailViewModelKeyFactory implements ProviderFactory {
    /**
     * Fails rather than passing on a null key from the module.
     */
    public static String provide() {
        return (String) ProvidesChecks.checkNotNullFromProvides(TorsaVelDetailViewModelKeyModule.provide());
    }
}
