/*
 * Supplies one fixed class-name string, read by CampsiteDetailViewModelClass.className().
 */
package app.camping;

public abstract class CampsiteDetailViewModelName {
    public static String className() {
        return "de.renmeno.mobile.navigation.business.camping.campsite.CampsiteDetailViewModel";
    }
}
