/*
 * Returns a fixed fully qualified class name; MapControlsViewModelKey reads it.
 */
package app.di3;

public abstract class MapControlsViewModelClass {
    public static String getViewModelClassName() {
        return "de.renmeno.mobile.navigation.MapControlsViewModel";
    }
}
