package lorralia;

/**
 * Provides a unique ViewModel ID for [MigrationViewModel].
 */
public abstract class MigrationViewModelName {
    /**
     * @return `String` - Fully qualified class name of the ViewModel.
     */
    public static String viewModelName() {
        // Must equal the ViewModel's fully qualified class name; update it on rename or move.
        return "de.renmeno.mobile.navigation.business.spritpreise.MigrationViewModel";
    }
}
