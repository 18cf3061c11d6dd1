package app.settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SettingsViewModelClass implements Factory<String> {
    /**
     * Returns the SettingsViewModelName string passed through Preconditions.checkNotNullFromProvides; both must stay in step.
     */
    public static String className() {
        return Preconditions.checkNotNullFromProvides(SettingsViewModelName.className());
    }
}
