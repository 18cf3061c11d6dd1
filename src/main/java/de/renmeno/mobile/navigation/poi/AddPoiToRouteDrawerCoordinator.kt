/*
 * Base coordinator for a bottom-sheet drawer whose content is a PoiMapSheetFragment subclass,
 * given as fragmentClass. Subclasses supply the fragment and decide how a map area is applied.
 * When a new sheet is built, the map state is turned into a bounding-box viewport and handed to
 * applyMapSelection. That map state comes from a map-search state, or else from the current map.
 * Each fragment this class shows or reuses gets the same AddPoiFragmentLifecycleObserver, so
 * destroying it calls updateMap(false).
 */
package de.renmeno.mobile.navigation.poi

import androidx.fragment.app.FragmentManager
import app.state.BottomSheetConfiguration
import app.state.SnappingPoint
import app.navigation.ui.PoiMapSheetFragment
import de.renmeno.mobile.maputils.MapStateHolder
import de.renmeno.mobile.maputils.MapView2
import de.renmeno.mobile.navigation.MainActivity
import de.renmeno.mobile.navigation.MapControlsViewModel
import de.renmeno.mobile.navigation.uxarchpoc.DrawersCoordinator
import de.renmeno.mobile.navigation.uxarchpoc.bottomsheet.BottomSheetFragment
import app.ext.hideKeyboard
import app.common.buildMapViewport
import kotlin.reflect.KClass
import kotlin.reflect.safeCast
import app.di3.MapControlsEventsHandler
import app.filter.SearchArea
import app.route.state2.NavigationScreenState
import app.route.state2.StateStackStore

abstract class AddPoiToRouteDrawerCoordinator(
    private val fragmentClass: KClass<out PoiMapSheetFragment>,
    fragmentManager: FragmentManager,
    mainActivity: MainActivity,
    mapCoordinator: MapView2,
    stateManager: StateStackStore,
    private val mapControlsViewModel: MapControlsViewModel,
    mapControlsEventsHandler: MapControlsEventsHandler
) : DrawersCoordinator(
    fragmentManager,
    mainActivity,
    mapCoordinator,
    mapControlsEventsHandler,
    stateManager
) {
    private val fragmentLifecycleObserver: AddPoiFragmentLifecycleObserver =
        AddPoiFragmentLifecycleObserver(mapCoordinator)

    /**
     * Only reloads the navigator; the new state itself is not inspected.
     */
    override fun onStateApplied(newState: NavigationScreenState) {
        navigator?.reload()
    }

    /**
     * Reuses the fragment already shown if it is of fragmentClass, attaching the observer to it;
     * otherwise returns null.
     */
    override fun createFragment(newState: NavigationScreenState): BottomSheetFragment? {
        return fragmentClass.safeCast(
            fragmentReference?.get()
        )?.apply {
            lifecycle.addObserver(fragmentLifecycleObserver)
        }
    }

    override fun createSheetFragment(newState: NavigationScreenState): BottomSheetFragment {
        mainActivity.hideKeyboard()
        val fragment = createFragment()
        // States other than map search fall back to the map view's current state.
        val mapState = (newState as? NavigationScreenState.MapSearchState)?.mapState
            ?: mapCoordinator.currentMapState
        val viewport = mapState.buildMapViewport(mainActivity)
        // When no viewport can be built, applyMapSelection is skipped and the sheet still opens.
        viewport?.let {
            applyMapSelection(it, mapState)
        }

        fragment.lifecycle.addObserver(fragmentLifecycleObserver)
        replaceSheetFragment(fragment)
        navigator?.reload()
        return fragment
    }

    override val isContentVisible: Boolean
        get() = fragmentClass.isInstance(fragmentReference?.get())

    abstract fun createFragment(): PoiMapSheetFragment

    abstract fun applyMapSelection(viewport: SearchArea.BoundingBoxSearchArea, mapState: MapStateHolder)

    /**
     * Collapsed is the default and one of three allowed positions, along with full and hidden. The
     * sheet height does not follow its content.
     */
    override val configuration: BottomSheetConfiguration
        get() {
            val snappingPoint = SnappingPoint.COLLAPSED
            return BottomSheetConfiguration(
                supportedSnappingPoints = setOf(
                    snappingPoint,
                    SnappingPoint.FULL,
                    SnappingPoint.HIDDEN
                ),
                defaultSnappingPoint = snappingPoint,
                fitToContents = false,
                showMinimizedPill = true
            )
        }

}
