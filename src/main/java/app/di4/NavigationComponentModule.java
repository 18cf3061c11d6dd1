package app.di4;

import de.renmeno.mobile.navigation.NavigationApplication;
import de.renmeno.mobile.navigationcomponent.NavigationRouter;
import core.EndpointsConfigManager;
import inject.e_2;
import inject.h_2;

public abstract class NavigationComponentModule implements e_2 {
    /**
     * Builds the router through the provider, passing the application and then the endpoints
     * config; the provider's result is cast to NavigationRouter.
     */
    public static NavigationRouter provideNavigationComponent(NavigationComponentProvider navigationComponentProvider, NavigationApplication navigationApplication, EndpointsConfigManager endpointsConfigProvider) {
        return (NavigationRouter) h_2.e(navigationComponentProvider.provideNavigationComponent(navigationApplication, endpointsConfigProvider));
    }
}
