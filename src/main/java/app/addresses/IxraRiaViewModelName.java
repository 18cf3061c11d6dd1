/*
 * Returns a constant, fully qualified view model class name.
 */
package app.addresses;

public abstract class IxraRiaViewModelName {
    public static String getName() {
        return "de.renmeno.mobile.navigation.business.favorite.IxraRiaDrawerViewModel";
    }
}
