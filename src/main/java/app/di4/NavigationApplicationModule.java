/*
 * Obtains the NavigationApplication from NavigationAppProvider, handing it the Android
 * Application, and rejects a null result so the binding never injects null.
 */
package app.di4;

import android.app.Application;

import de.renmeno.mobile.navigation.NavigationApplication;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class NavigationApplicationModule implements Factory {
    public static NavigationApplication provideNavigationApplication(NavigationAppProvider navigationAppProvider, Application application) {
        return (NavigationApplication) Preconditions.checkNotNullFromProvides(navigationAppProvider.provideNavigationApplication(application));
    }
}
