/*
 * One-method contract for injecting a MainActivity; ApplicationComponent lists it among its
 * injectors.
 */
package app.di3;

import de.renmeno.mobile.navigation.MainActivity;

public interface MainActivityInjector {
    void inject(MainActivity activity);
}
