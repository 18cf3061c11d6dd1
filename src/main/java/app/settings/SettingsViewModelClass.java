package app.settings;

import inject.e_2;
import inject.h_2;

public abstract class SettingsViewModelClass implements e_2<String> {
    /**
     * Returns the SettingsViewModelName string passed through h_2.e; both must stay in step.
     */
    public static String className() {
        return h_2.e(SettingsViewModelName.className());
    }
}
