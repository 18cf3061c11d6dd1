/*
 * Supplies a fixed fully qualified class name for the main view model.
 */
package app.viewmodel2;

public abstract class ViewModelNames {
    public static String mainViewModelClassName() {
        return "de.renmeno.mobile.MainViewModel";
    }
}
