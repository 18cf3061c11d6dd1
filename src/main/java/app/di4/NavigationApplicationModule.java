package app.di4;

import android.app.Application;

import de.renmeno.mobile.navigation.NavigationApplication;
import inject.e_2;
import inject.h_2;

public abstract class NavigationApplicationModule implements e_2 {
    /**
     * Creation is left to the provider, which receives the given Application; its result is cast
     * to NavigationApplication.
     */
    public static NavigationApplication provideNavigationApplication(NavigationAppProvider navigationAppProvider, Application application) {
        return (NavigationApplication) h_2.e(navigationAppProvider.provideNavigationApplication(application));
    }
}
