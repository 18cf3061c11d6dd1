package app.di3;

import provision.NullChecks;
import provision.ProviderFactory;

public abstract class MapControlsViewModelKey implements ProviderFactory {
    public static String getKey() {
        // The key equals the class name from MapControlsViewModelClass.
        String str = (String) NullChecks.requireNonNull(MapControlsViewModelClass.getViewModelClassName());
        return str;
    }
}
