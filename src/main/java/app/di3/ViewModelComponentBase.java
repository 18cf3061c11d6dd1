/*
 * Member-free abstract class that gathers view-model scope, the Hilt fragment entry point and many
 * fragment and activity injector contracts into one type, so one component object can be cast to
 * each.
 */
package app.di3;

/**
 * Five of the listed interfaces share the simple name FragmentInjector, from account, legal,
 * history, poi and planning, so each is written with its package to keep them distinct.
 */
public abstract class ViewModelComponentBase implements components.ViewModelScoped,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint, dagger.hilt.internal.GeneratedComponent, account.FragmentInjector,
        legal.FragmentInjector, search.SearchFragmentInjector, history.FragmentInjector, poi.FragmentInjector,
        planning.FragmentInjector, charging.ChargingFragmentInjector, app.charging.FragmentComponentInjector,
        galreza.MapActivityInjector, corridor.CorridorFragmentInjector, app.corridor.GasStationFilterVisitor,
        ralvivio.FavoritesFragmentInjector, filters.FilterFragmentInjector, app.favorites.FragmentComponentInjectable,
        app.favorites.ComponentInjectable, app.favorites.ActivityInjectable, overview.OverviewFragmentInjector,
        gasstation.injection.GasStationInjector, gasstation.injection.ActivityInjector, results.ResultsFragmentInjector,
        app.hilt.fragment.FragmentInjectable, trips.TripFragmentInjector, routes.RouteFragmentInjector,
        routes.RouteListFragmentInjector, routes.RouteDetailFragmentInjector, traffic.TrafficFragmentInjector,
        app.pager.RouteDrawerInjector, app.pager.RouteSettingInjector, app.pager.RouteTabDrawerInjector {
}
