/*
 * Returns the fully qualified class name of TunnelAvoidanceSelectionViewModel as a string.
 */
package app.viewmodel.names;

public abstract class TunnelAvoidanceSelectionViewModelName {
    public static String getClassName() {
        return "de.renmeno.mobile.navigation.business.route.TunnelAvoidanceSelectionViewModel";
    }
}
