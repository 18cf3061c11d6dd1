/*
 * Coordinates the full-screen drawer for tabbed favorites search: it reuses or creates the
 * RalviVioDrawerFragment, passes each TabbedSearch state to the shared favorite model and then to
 * the places or routes tab model, and turns taps on favorite map markers into route actions.
 * Marker tags are looked up in favoritesByTag, which the fragment's ON_DESTROY observer also uses
 * to remove those markers and empty the map.
 */
package de.renmeno.mobile.navigation.favorite

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import app.state.AppStateViewModelBase
import app.state.BottomSheetConfiguration
import app.state.SnappingPoint

import app.di3.MapControlsEventsHandler
import app.ext.hideKeyboard
import app.gasstation.GasStationItem
import app.location.LocationItem
import app.route.state2.NavigationScreenState
import app.route.state2.RouteAction
import app.route.state2.StateStackStore

import de.renmeno.mobile.maputils.MapView2
import de.renmeno.mobile.maputils.MarkerItem
import de.renmeno.mobile.navigation.MainActivity
import de.renmeno.mobile.navigation.business.favorite.FavoritePlacesTabsDrawerViewModel
import de.renmeno.mobile.navigation.business.favorite.IxraRiaDrawerViewModel
import de.renmeno.mobile.navigation.business.favorite.RalviVioDrawerViewModel
import de.renmeno.mobile.navigation.uxarchpoc.DrawersCoordinator
import de.renmeno.mobile.navigation.uxarchpoc.bottomsheet.BottomSheetFragment
import de.renmeno.mobile.navigation_shared.logic.couchbase.datasources.CouchbaseFavorite

import ralvivio.RalviVioDrawerFragment

import settings.traffic.TrafficPreferences

class RalviVioDrawerCoordinator(
    fragmentManager: FragmentManager,
    mainActivity: MainActivity,
    mapCoordinator: MapView2,
    mapControlsEventsHandler: MapControlsEventsHandler,
    private val favoriteViewModel: RalviVioDrawerViewModel,
    private val placesTabsDrawerViewModel: FavoritePlacesTabsDrawerViewModel,
    private val routesDrawerViewModel: IxraRiaDrawerViewModel,
    private val trafficSettingsRepository: TrafficPreferences,
    stateManager: StateStackStore,
) : DrawersCoordinator(
    fragmentManager,
    mainActivity,
    mapCoordinator,
    mapControlsEventsHandler,
    stateManager
) {
    /**
     * True only while the weak reference still holds a RalviVioDrawerFragment; any other
     * fragment type, or none, gives false.
     */
    override val isContentVisible: Boolean get() = fragmentReference?.get() is RalviVioDrawerFragment

    /**
     * A new configuration is built on each read: the sheet snaps only between FULL and HIDDEN,
     * opens at FULL and fills the screen instead of sizing to its content.
     */
    override val configuration get() = BottomSheetConfiguration(
        supportedSnappingPoints = setOf(SnappingPoint.FULL, SnappingPoint.HIDDEN),
        defaultSnappingPoint = SnappingPoint.FULL,
        fitToContents = false,
        fillScreen = true
    )

    override val navigator: AppStateViewModelBase<*> get() = tabsState

    /**
     * These three overrides cast to TabbedSearch, so any other state throws ClassCastException.
     */
    override fun onStateApplied(state: NavigationScreenState) =
        applyNewState(state as NavigationScreenState.TabbedSearch)

    /**
     * This returns the fragment already held, or null, and does not create one.
     */
    override fun createFragment(state: NavigationScreenState) =
        findExistingFragment(state as NavigationScreenState.TabbedSearch)

    override fun createSheetFragment(state: NavigationScreenState) =
        createNewFragment(state as NavigationScreenState.TabbedSearch)

    private val tabsState: AppStateViewModelBase<*> = favoriteViewModel

    private val favoritesByTag = mutableMapOf<String, LocationItem>()

    // Opens the favorite that belongs to the tapped marker's tag
    private val selectionListener: (Any?, Any?) -> Unit = { markerTag, _ ->
        (markerTag as? String)?.let { tag ->
            favoritesByTag[tag]?.let { item ->
                when (item) {
                    is GasStationItem -> RouteAction.FavoriteGasStations(
                        gasStations = listOf(item.copy(open = true)),
                        promptNavigation = true,
                        markAsWaypoint = false
                    )

                    is CouchbaseFavorite -> RouteAction.FavoriteSelected(item)
                    else -> null
                }?.let {
                    // This is reached only for a String tag found in favoritesByTag whose item is
                    // a gas station or a Couchbase favorite. A gas station goes out as a one-item
                    // list, copied with open = true and with a navigation prompt; other item types
                    // dispatch nothing.
                    stateManager.dispatch(it)
                }
            }
        }
    }

    /**
     * This is attached to each drawer fragment, so destroying the fragment takes the favorite
     * markers off the map.
     */
    private val fragmentLifecycleObserver = object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            releaseFavorites()
        }
    }

    private fun releaseFavorites() {
        // toList() copies the keys first, because the live keys view would be empty after clear().
        mapCoordinator.removeMarkersByTags(favoritesByTag.keys.toList())
        favoritesByTag.clear()
        mapCoordinator.updateMap(false)
    }

    fun applyNewState(newState: NavigationScreenState.TabbedSearch) {
        // Every state change turns the traffic override off before any view model sees the state.
        trafficSettingsRepository.setTrafficOverride(false)

        favoriteViewModel.applyState(newState)

        // Only the places and routes tabs have their own model; other TabbedSearch states stop
        // after the shared favorite model.
        when (newState) {
            is NavigationScreenState.TabbedSearch.PlacesTab -> placesTabsDrawerViewModel.applyState(
                newState
            )

            is NavigationScreenState.TabbedSearch.RoutesTab -> routesDrawerViewModel.applyState(
                newState
            )

            else -> Unit
        }
        // The listener is set again on every applied state, so marker clicks reach
        // selectionListener whenever this drawer's state is applied.
        mapCoordinator.setOnMarkerClick(selectionListener)
    }

    protected fun findExistingFragment(newState: NavigationScreenState.TabbedSearch): BottomSheetFragment? {
        // newState is unused here. Adding the observer again on a later call has no extra effect,
        // because LifecycleRegistry ignores an observer that is already registered.
        return fragmentReference?.get()?.also {
            it.lifecycle.addObserver(fragmentLifecycleObserver)
        }
    }

    protected fun createNewFragment(newState: NavigationScreenState.TabbedSearch): BottomSheetFragment {
        // The keyboard is hidden first, and the observer is attached before the new fragment
        // replaces the current sheet.
        mainActivity.hideKeyboard()
        return RalviVioDrawerFragment().also {
            it.lifecycle.addObserver(fragmentLifecycleObserver)
            replaceSheetFragment(it)
        }
    }
}
