/*
 * Shows a fixed, collapsed sheet for choosing a point on the map, with a pin image centred over
 * the activity's root ConstraintLayout. The pin is added when the sheet fragment resumes and
 * removed when it pauses. Its tint follows stateLive through one observer tied to the fragment's
 * view lifecycle. pinObserver holds that observer so it can be swapped out or detached. onNewState
 * passes the state to the view model and, once the sheet has settled, observes stateLiveData
 * against the route button layout. A held fragment is reused and re-shown with the new state.
 * Otherwise a new one is created with its dependencies set and placed into the sheet container.
 */
package de.renmeno.mobile.navigation.search

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import app.di3.DrawableIds
import app.di3.MapControlsEventsHandler
import app.ext.DimensionUtils
import app.ext.setTint as applyTint
import app.route.state2.DrawerCallbacks
import app.route.state2.NavigationScreenState
import app.route.state2.RouteAction
import app.route.state2.StateStackStore
import app.search.SearchEditDrawerFragment
import app.state.AppStateViewModelBase
import app.state.BottomSheetConfiguration
import app.state.SnappingPoint
import de.renmeno.mobile.maputils.MapView2
import de.renmeno.mobile.navigation.MainActivity
import de.renmeno.mobile.navigation.business.search.SearchEditViewModel
import de.renmeno.mobile.navigation.uxarchpoc.DrawersCoordinator
import de.renmeno.mobile.navigation.uxarchpoc.bottomsheet.BottomSheetFragment

class SearchEditDrawerCoordinator(
    fragmentManager: FragmentManager,
    mainActivity: MainActivity,
    mapCoordinator: MapView2,
    stateManager: StateStackStore,
    mapControlsEventsHandler: MapControlsEventsHandler,
    private val searchEditViewModel: SearchEditViewModel
) : DrawersCoordinator(fragmentManager, mainActivity, mapCoordinator, mapControlsEventsHandler, stateManager) {

    /**
     * The same object as searchEditViewModel, typed as the base view model and returned by
     * navigator.
     */
    private val drawerViewModel: AppStateViewModelBase<*> = searchEditViewModel

    /**
     * The mutable source behind stateLive; its Int values become the pin tint and also re-add the
     * pin through onNewState.
     */
    private val stateLiveData = MutableLiveData<Int>()

    override val stateLive: LiveData<Int> = stateLiveData

    /**
     * Closing dispatches ResetCommand to the store, in the same way as in the search drawer.
     */
    class DismissActionProvider(stateManager: StateStackStore) : DrawerCallbacks() {
        override val onClose = { stateManager.dispatch(RouteAction.ResetCommand) }
    }

    /**
     * Keeps the pin on screen only while the fragment is resumed; pausing removes both the view
     * and its tint observer.
     */
    private val fragmentLifecycleObserver = object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResume() {
            addPinView()
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onPause() {
            removePinView()
        }
    }

    /**
     * At most one tint observer is tracked, and it is replaced every time a pin view is actually
     * added.
     */
    private var pinObserver: Observer<Int>? = null

    private val stateActions: DrawerCallbacks = DismissActionProvider(stateManager)

    override val callbacks: DrawerCallbacks = stateActions

    override val navigator: AppStateViewModelBase<*> get() = drawerViewModel

    /**
     * A single COLLAPSED snapping point and no HIDDEN one, so the sheet cannot be moved or swiped
     * away.
     */
    override val configuration get() =
        BottomSheetConfiguration(
            setOf(SnappingPoint.COLLAPSED),
            SnappingPoint.COLLAPSED,
            true,
            setOf(SnappingPoint.COLLAPSED),
            false,
        )

    override fun onStateApplied(state: NavigationScreenState) {
        // The cast throws ClassCastException for any state other than SearchEdit.
        onNewState(state as NavigationScreenState.SearchEdit)
    }

    override fun createFragment(state: NavigationScreenState): BottomSheetFragment? {
        return createExistingFragment(state as NavigationScreenState.SearchEdit)
    }

    override fun createSheetFragment(state: NavigationScreenState): BottomSheetFragment {
        return createNewFragment(state as NavigationScreenState.SearchEdit)
    }

    override val isContentVisible: Boolean
        get() = fragmentReference?.get() is SearchEditDrawerFragment

    override fun handleMapClick() {
        // map clicks are ignored
    }

    fun onNewState(newState: NavigationScreenState.SearchEdit) {
        searchEditViewModel.updateState(newState)
        // Runs once the sheet has settled. After that, each value posted to stateLiveData re-adds
        // the pin, which does nothing if it is already shown, and hides the sheet header.
        addSettledCallback {
            (fragmentReference?.get() as? SearchEditDrawerFragment)?.getRouteButton()?.let { layout ->
                observeWithLifecycle(layout, stateLiveData) {
                    addPinView()
                    mainActivity.hideSheetHeader()
                }
            }
        }
    }

    /**
     * Returns null when nothing is held or the held fragment has another type; otherwise it
     * re-shows that fragment with the new state.
     */
    protected fun createExistingFragment(newState: NavigationScreenState.SearchEdit): BottomSheetFragment? {
        val bottomSheet = fragmentReference?.get() as? SearchEditDrawerFragment
        bottomSheet?.apply {
            lifecycle.addObserver(fragmentLifecycleObserver)
            this.showWithState(newState)
        }

        return bottomSheet
    }

    protected fun createNewFragment(newState: NavigationScreenState.SearchEdit): BottomSheetFragment {
        // The dependencies are set before commit, which only schedules the replace, so they are in
        // place before the fragment is created.
        val bottomSheet = SearchEditDrawerFragment.newInstance(newState)
        bottomSheet.mapCoordinator = mapCoordinator
        bottomSheet.locationPermissionManager = mainActivity.locationPermissionManager
        bottomSheet.screenTracker = mainActivity.screenTracker
        bottomSheet.lifecycle.addObserver(fragmentLifecycleObserver)
        val fTransaction = fragmentManager.beginTransaction()
        fTransaction.replace(sheetContainerId, bottomSheet)
        fTransaction.commit()

        return bottomSheet
    }

    private fun removePinView() {
        // The tint observer is detached first so no update arrives for a view that is being
        // removed; if no pin exists, only that step has any effect.
        pinObserver?.apply { stateLive.removeObserver(this) }
        val contentView = mainActivity.mainRoot()
        contentView.findViewById<View>(PIN_VIEW_ID)?.let { view ->
            contentView.removeView(view)
        }
    }

    /**
     * Map markers are cleared on every call, even when a pin is already shown.
     */
    private fun addPinView() {
        // clear markers in map
        mapCoordinator.clearMarkers()

        // setup pin view
        val pinView = AppCompatImageView(mainActivity)
        // The pin is twice as tall as it is wide, 32 by 64 converted with DimensionUtils.toPx.
        pinView.layoutParams = ConstraintLayout.LayoutParams(
            DimensionUtils.toPx(32),
            DimensionUtils.toPx(64)
        )
        pinView.setImageResource(DrawableIds.ic_select_on_map_pin)
        pinView.id = PIN_VIEW_ID

        // add pin view
        val contentView = mainActivity.mainRoot()
        // Adding is idempotent: when a pin already exists, the new view is dropped, and no
        // constraints or observer are set up.
        if (contentView.findViewById<View>(PIN_VIEW_ID) == null) {
            contentView.addView(pinView)

            // add constraints
            val constraintSet = ConstraintSet()
            // Cloning copies the constraints of the existing children so that applyTo keeps them;
            // linking all four edges to the parent centres the pin.
            constraintSet.clone(contentView)
            constraintSet.connect(pinView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            constraintSet.connect(pinView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            constraintSet.connect(pinView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            constraintSet.connect(pinView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            constraintSet.applyTo(contentView)

            // observe color state
            pinObserver?.apply { stateLive.removeObserver(this) }
            // Without a fragment or its view lifecycle owner, the pin stays untinted. The LiveData
            // drops the observer when the fragment's view is destroyed.
            fragmentReference?.get()?.apply {
                viewLifecycleOwner?.let { lifeCycle ->
                    val observer = Observer<Int> { pinView.applyTint(it) }
                    stateLive.observe(lifeCycle, observer)
                    pinObserver = observer
                }
            }
        }
    }

    companion object {
        /**
         * Generated once for each process and shared by every instance, so the root layout can
         * hold only one pin, found by this id.
         */
        private val PIN_VIEW_ID = View.generateViewId()

        const val PIN_SIZE_FACTOR = 8
    }
}
