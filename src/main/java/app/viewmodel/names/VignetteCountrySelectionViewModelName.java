/*
 * Returns the fully qualified class name of VignetteCountrySelectionViewModel as a string.
 */
package app.viewmodel.names;

public abstract class VignetteCountrySelectionViewModelName {
    public static String getClassName() {
        return "de.renmeno.mobile.navigation.business.route.VignetteCountrySelectionViewModel";
    }
}
