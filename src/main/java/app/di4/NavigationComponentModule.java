/*
 * Supplies the NavigationRouter binding by delegating construction to NavigationComponentProvider
 * with the navigation application and the endpoints config manager.
 */
package app.di4;

import de.renmeno.mobile.navigation.NavigationApplication;
import de.renmeno.mobile.navigationcomponent.NavigationRouter;
import core.EndpointsConfigManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class NavigationComponentModule implements Factory {
    /**
     * Builds the router through the provider, passing the application and then the endpoints
     * config.
     */
    public static NavigationRouter provideNavigationComponent(NavigationComponentProvider navigationComponentProvider, NavigationApplication navigationApplication, EndpointsConfigManager endpointsConfigProvider) {
        // checkNotNullFromProvides throws if the provider returns null, so anything injecting the
        // router never receives null.
        return Preconditions.checkNotNullFromProvides(navigationComponentProvider.provideNavigationComponent(navigationApplication, endpointsConfigProvider));
    }
}
