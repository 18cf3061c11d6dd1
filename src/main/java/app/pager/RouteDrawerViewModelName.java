package app.pager;

/**
 * Provides a unique ViewModel ID for [RouteDrawerViewModel].
 */
public abstract class RouteDrawerViewModelName {
    /**
     * @return `String` - Fully qualified class name of the ViewModel.
     */
    public static String viewModelName() {
        // Must equal the ViewModel's fully qualified class name; update it on rename.
        return "de.renmeno.mobile.navigation.uxarchpoc.route.RouteDrawerViewModel";
    }
}
