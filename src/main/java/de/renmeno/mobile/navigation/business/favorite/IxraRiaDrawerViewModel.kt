/*
 * Exposes the user's favorite routes to the drawer as a Loadable list, fed from two places: the
 * navigation state given to applyState and a subscription to the repository's route stream. The
 * disposable field acts only as a flag: loadRoutes marks it live, refreshRoutes disposes it, and
 * the next refreshIfDisposed then subscribes again. Opening a route is sent to the state stack as
 * an action, while deleting and renaming go to the repository.
 */
package de.renmeno.mobile.navigation.business.favorite

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.renmeno.mobile.navigation_shared.logic.couchbase.datasources.CouchbaseFavoriteRoute
import app.favorites2.FavoriteRepository
import async.state.Loadable
import async.state.Loaded
import async.state.Loading
import app.route.state2.NavigationScreenState
import app.route.state2.RouteAction
import app.route.state2.StateStackStore
import app.routetime.RouteSearchButtonData
import ui.AppStateHolder
import io.reactivex.rxjava3.disposables.Disposable

class IxraRiaDrawerViewModel(
    appStateManager: StateStackStore,
    private val app: Application,
    private val favoriteRepository: FavoriteRepository,
) : AppStateHolder<NavigationScreenState.TabbedSearch.RoutesTab>(appStateManager, NavigationScreenState.TabbedSearch.RoutesTab::class) {
    // Starts out disposed, so the first refreshIfDisposed() call loads the routes.
    private var disposable: Disposable = Disposable.disposed()
    private val currentState = MutableLiveData<NavigationScreenState.TabbedSearch.RoutesTab>()
    private val routesState = MutableLiveData<Loadable<List<CouchbaseFavoriteRoute>>>()

    val routesLiveData: LiveData<Loadable<List<CouchbaseFavoriteRoute>>> = routesState

    private var routes: List<CouchbaseFavoriteRoute> = emptyList()

    private fun loadRoutes() {
        routesState.value = Loading()
        val routesFlow = favoriteRepository.observeRoutes()
        // Disposable.empty() is not disposed, so later refreshIfDisposed calls skip loading until
        // refreshRoutes disposes it again.
        disposable = Disposable.empty()

        bindFlowableWithDefaults(
            flowable = routesFlow,
            onNext = { routes ->
                routesState.value = Loaded(routes)
            }
        )
    }

    fun openRoute(favoriteRoute: CouchbaseFavoriteRoute) {
        dispatchAction(
            RouteAction.OpenRoute(
                searchButtonData = RouteSearchButtonData.createItemsFromFavoriteRoute(app, favoriteRoute),
                favoriteRoute = favoriteRoute,
            )
        )
    }

    override fun applyState(state: NavigationScreenState.TabbedSearch.RoutesTab) {
        currentState.value = state
        // A null route list in the state means the routes are not known yet and shows Loading; any
        // list, even an empty one, shows Loaded.
        routes = when (val routes = state.routes) {
            null -> {
                routesState.value = Loading()
                emptyList()
            }

            else -> {
                routesState.value = Loaded(routes)
                routes
            }
        }
    }

    fun refreshRoutes() {
        clearDisposables()
        // Disposing the flag makes the next refreshIfDisposed call run loadRoutes again.
        disposable.dispose()
    }

    fun deleteRoute(favoriteRoute: CouchbaseFavoriteRoute) {
        bindCompletableWithDefaults(
            completable = favoriteRepository.deleteRoute(favoriteRoute.refId)
        )
    }

    fun renameRoute(favoriteRoute: CouchbaseFavoriteRoute, name: String) {
        bindCompletableWithDefaults(
            completable = favoriteRepository.updateRoute(
                id = favoriteRoute.refId,
                update = RenameRouteAction(name)
            ).ignoreElement(),
            onError = IgnoreErrorAction
        )
    }

    fun refreshIfDisposed() {
        if (disposable.isDisposed()) {
            loadRoutes()
        }
    }
}
