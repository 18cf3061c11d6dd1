/*
 * Returns a constant fully qualified class name as the provided String.
 */
package torsavel;

public abstract class TorsaVelDetailViewModelKeyModule {
    public static String provide() {
        return "de.renmeno.mobile.navigation.business.camping.torsaVel.TorsaVelDetailViewModel";
    }
}
