/*
 * Drives the favorites bottom sheet as one drawer state. Entering the state turns traffic display
 * off, passes the state to the view model and installs a map tap handler. Taps are resolved
 * through a tag-to-item map into a navigation target. The fragment is created or reused with an
 * observer attached, and on its destruction every marker in that map is removed.
 */
package de.renmeno.mobile.navigation.favorite

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.ext.hideKeyboard
import de.renmeno.mobile.maputils.MapChangeEvent
import de.renmeno.mobile.maputils.MapCoordinator
import de.renmeno.mobile.navigation.MainActivity
import app.di3.MapControlsEventsHandler
import de.renmeno.mobile.navigation.business.favorite.FavoriteViewModel
import de.renmeno.mobile.navigation.ui.favorite.FavoriteSheetFragment
import de.renmeno.mobile.navigation.settings.TrafficSettingsRepository
import de.renmeno.mobile.navigation.uxarchpoc.DrawerStates
import de.renmeno.mobile.navigation.uxarchpoc.DrawersCoordinator
import de.renmeno.mobile.navigation.uxarchpoc.MapNavigationTarget
import de.renmeno.mobile.navigation.uxarchpoc.StateManager
import de.renmeno.mobile.navigation.uxarchpoc.bottomsheet.BottomSheetConfig
import de.renmeno.mobile.navigation.uxarchpoc.bottomsheet.BottomSheetDataSource
import de.renmeno.mobile.navigation.uxarchpoc.bottomsheet.BottomSheetDetent
import de.renmeno.mobile.navigation.uxarchpoc.bottomsheet.BottomSheetFragment
import de.renmeno.mobile.navigation.uxarchpoc.route.FavoriteItem

class FavoriteDrawerCoordinator(
    fragmentManager: FragmentManager,
    mainActivity: MainActivity,
    mapCoordinator: MapCoordinator,
    mapControlsEventsHandler: MapControlsEventsHandler,
    private val favoriteViewModel: FavoriteViewModel,
    private val trafficSettings: TrafficSettingsRepository,
    stateManager: StateManager,
) : DrawersCoordinator<DrawerStates.Favorites>(
    fragmentManager,
    mainActivity,
    mapCoordinator,
    mapControlsEventsHandler,
    stateManager
) {
    /**
     * The view model also serves as the sheet's data source, which dataSource returns.
     */
    private val favoriteSource: BottomSheetDataSource<*> = favoriteViewModel
    /**
     * Keys are marker tags on the map. clearRoutes removes the markers by these keys before
     * emptying the map, so the map and the markers must stay in step.
     */
    private val routesByTag = mutableMapOf<String, FavoriteItem>()
    /**
     * Does nothing unless the tag is a String present in routesByTag and the factory yields a
     * non-null target.
     */
    private val tagClickHandler = { tag: Any, _: MapChangeEvent ->
        val routeTag = tag as? String
        if (routeTag != null) {
            val route = routesByTag[routeTag]
            if (route != null) {
                val target = MapNavigationTarget.Factory.forRoute(route)
                if (target != null) {
                    stateManager.navigate(target)
                }
            }
        }
        Unit
    }

    /**
     * FULL is the only detent, so the sheet has no other height to move to.
     */
    override fun bottomSheetConfig() = BottomSheetConfig(
        detents = setOf(BottomSheetDetent.FULL),
        defaultDetent = BottomSheetDetent.FULL,
        isLightTheme = false,
        showCloseButton = true
    )

    override fun dataSource() = favoriteSource
    override fun createFragment(newState: DrawerStates.Favorites): BottomSheetFragment {
        mainActivity.hideKeyboard()
        // Attaching the observer ties marker cleanup to this fragment's destruction.
        return FavoriteSheetFragment().also {
            it.lifecycle.addObserver(lifecycleObserver)
            setFragment(it)
        }
    }

    override fun onEnterState(newState: DrawerStates.Favorites) {
        trafficSettings.setTrafficEnabled(false)
        favoriteViewModel.onStateChanged(newState)
        mapController().setPoiTapListener(tagClickHandler)
    }

    /**
     * Returns null when no fragment is held; otherwise it attaches the cleanup observer again to
     * the held fragment.
     */
    override fun reuseFragment(newState: DrawerStates.Favorites) = fragmentRef()?.get()
        ?.also { it.lifecycle.addObserver(lifecycleObserver) }

    /**
     * False when nothing is held or when the held fragment is of another type.
     */
    override fun isFragmentShown() = fragmentRef()?.get() is FavoriteSheetFragment
    private val lifecycleObserver = object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            clearRoutes()
        }
    }

    private fun clearRoutes() {
        // Each marker is removed by its tag, and the map is updated once, after all removals.
        routesByTag.keys.forEach { mapController().removeMarker(it) }
        routesByTag.clear()
        mapController().updateMap(false)
    }
}
