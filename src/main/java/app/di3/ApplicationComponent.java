/*
 * Declares no members of its own: an abstract class that gathers Hilt application-level entry
 * points and a long list of activity, feature and fragment injector contracts into one type, so a
 * single component object can be cast to any of them.
 */
package app.di3;

/**
 * Being abstract, it need not implement any inherited method; a concrete subclass must.
 * MainActivityInjector, from this package, contributes inject(MainActivity), and inherited methods
 * that share a name but take different parameter types stand side by side as overloads.
 */
public abstract class ApplicationComponent implements components.ApplicationScoped,
        viewmodels.ViewModelFactories.ApplicationEntryPoint, dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint,
        dagger.hilt.internal.GeneratedComponent, MainActivityInjector, entrypoints.ActivityEntryPoint,
        app.documents.DeleteAccountActivityInjector, app.documents.DocumentsActivityInjector,
        app.documents.StaticContentActivityInjector, home.HomeActivityInjector, app.ui.feature.TorsaVelFeatureInjector,
        app.ui.feature.CampsiteFeatureInjector, stations.StationsActivityInjector,
        app.charging.ChargingOperatorsSelectionInjector, app.charging.ChargingPaymentTypesSelectionInjector,
        app.corridor.CorridorFilterActivityVisitor, dashboard.DashboardActivityInjector, details.DetailsActivityInjector,
        help.HelpActivityInjector, app.faq.FaqScreenCallback, locations.LocationsActivityInjector,
        locations.LocationSearchActivityInjector, gasstation.injection.OperatorsActivityInjector,
        mapview.MapViewActivityInjector, app.menu.MenuActivityComponent, navigationscreen.NavigationActivityComponent,
        app.onboarding2.FcdPermissionActivityInjector, app.onboarding2.OnboardingLoginInjector,
        app.onboarding2.StartActivityInjector, app.onboarding2.TosActivityInjector, app.onboarding2.TosChangeActivityInjector,
        app.hilt.fragment.OnboardingIntroInjectable, app.injection.permissions.MissingPermissionInjector,
        app.injection.permissions.RequestPermissionInjector, app.routetime.MelleVanSelectionInjector,
        app.routetime.RouteEcoDetailInjector, app.routetime.RouteHintsInjector, app.routetime.RouteSettingsInjector,
        app.routetime.TunnelAvoidanceSelectionInjector, app.routetime.VignetteCountrySelectionInjector {
}
