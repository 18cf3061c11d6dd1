/*
 * Supplies one fixed class-name string, read by SettingsViewModelClass.className().
 */
package app.settings;

public abstract class SettingsViewModelName {
    public static String className() {
        return "de.renmeno.mobile.navigation.business.settings.SettingsViewModel";
    }
}
