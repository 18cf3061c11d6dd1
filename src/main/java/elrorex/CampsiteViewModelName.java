package elrorex;

/**
 * Provides a unique ViewModel ID for [CampsiteFeatureSelectionViewModel].
 */
public abstract class CampsiteViewModelName {
    /**
     * @return `String` - Fully qualified class name of the ViewModel.
     */
    public static String viewModelName() {
        // Must equal the ViewModel's fully qualified class name; update it if that class is
        // renamed or moved.
        return "de.renmeno.mobile.navigation.business.camping.filter.CampsiteFeatureSelectionViewModel";
    }
}
