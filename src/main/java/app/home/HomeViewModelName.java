/*
 * A single static method returns one fixed, fully qualified class name string.
 */
package app.home;

public abstract class HomeViewModelName {
    public static String name() {
        return "de.renmeno.mobile.navigation.business.home.HomeViewModel";
    }
}
