/*
 * Base for bottom sheets that show one known location; subclasses supply the view model, map
 * coordinator, scroll view and listener, and render through displayDetails. Once the view exists,
 * view-model state drives the details and the header progress and error views, navigation events
 * move the map, and the selected location is drawn as a marker. Map-model changes feed back into
 * the view model through a listener added in onViewCreated and removed in onDestroyView. Pause
 * clears the route overlay, while resume and sheet reset resume the map.
 */
package app.navigation.ui

import android.os.Bundle
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import analytics.tracking.WaypointActionListener
import app.actionsheet.ActionSheetFragment
import app.actionsheet.ActionSheetItem as MenuAction
import app.common.makeInvisible
import app.common.show
import app.error.ErrorData
import app.errors.ErrorStates
import favorites.tabs.FavoriteDialogFactory
import app.geo.MapModel
import app.location.LocationItem
import app.maps.model.DeeplinkManager
import de.renmeno.mobile.navigation.R
import async.state.ListDefaults as Empty
import async.state.Failed
import async.state.Loaded
import async.state.Loading
import de.renmeno.mobile.maputils.MapView2 as MapCoordinator
import de.renmeno.mobile.navigation.ui.shared.ExpandingErrorView
import de.renmeno.mobile.navigation.ui.shared.KnownLocationDetailViewModel
import de.renmeno.mobile.navigation.uxarchpoc.bottomsheet.BottomSheetFragment
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.launch

abstract class DeeplinkBottomSheetFragment(layout: Int) : BottomSheetFragment(layout) {

    /**
     * Rename is the only entry by default; subclasses override menuItems to change it, and an
     * empty list means no action sheet is opened.
     */
    private val defaultMenuItems = listOf(MenuAction.RENAME_FAVORITE)

    open val menuItems: List<MenuAction> get() = defaultMenuItems

    abstract val sheetController: WaypointActionListener?

    override fun onSheetReset() {
        super.onSheetReset()
        viewModel.resumeMap()
    }

    override fun setupSheet() {
        // Returns the content to the top each time the sheet is set up; a null scroll view skips
        // this.
        scrollView?.scrollTo(0, 0)
    }

    abstract val scrollView: NestedScrollView?


    lateinit var deeplinkManager: DeeplinkManager

    /**
     * Kept in a field so the same instance can be removed in onDestroyView; it ignores the passed
     * model and reads the coordinator's current map state.
     */
    private val mapModelListener: (MapModel) -> Unit = { viewModel.updateMapState(mapCoordinator.currentMapState) }
    abstract val viewModel: KnownLocationDetailViewModel<*>
    abstract val mapCoordinator: MapCoordinator

    protected open fun initMenu() {
        if (menuItems.isNotEmpty()) {
            // Only the rename id is handled and other ids are ignored; deeplinkManager must be
            // assigned before rename is picked, or reading the lateinit property throws.
            showBottomSheetDialog(ActionSheetFragment.create(menuItems) {
                when (it.itemId) {
                    MenuAction.RENAME_FAVORITE.itemId -> {
                        sheetController?.onRename()
                        // The rename dialog opens only when a location is selected. Otherwise
                        // onRename is still reported, but nothing is shown.
                        viewModel.selectedLocationLiveData.value?.run {
                            showAlertDialogSheet(
                                FavoriteDialogFactory.createRenameDialog(requireContext(), this, deeplinkManager) { name, _ ->
                                    sheetController?.onRenameConfirm()
                                    // Runs only when the dialog is confirmed, after the listener
                                    // is told; the second callback argument is unused.
                                    viewModel.updateCustomName(name)
                                }
                            )
                        }
                    }
                    else -> Unit
                }
            })
        }
    }

    abstract fun displayDetails(result: LocationItem?)

    override fun onDestroyView() {
        mapCoordinator.removeMapModelListener(mapModelListener)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        viewModel.clearRouteOverlay()
    }

    override fun onResume() {
        super.onResume()
        viewModel.resumeMap()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setMainActivityState(false)
        observeViewModel()
        mapCoordinator.addMapModelListener(mapModelListener)
    }

    private fun observeViewModel() {
        viewModel.uiEvents.observe(viewLifecycleOwner) {
            when (it) {
                is Loaded<*> -> {
                    // The safe cast turns a payload that is not a LocationItem into null, so it is
                    // shown as no details.
                    displayDetails(it.data as? LocationItem)
                    forwardProgress(false)
                }
                is Empty -> {
                    displayDetails(null)
                    forwardProgress(false)
                }
                is Loading<*> -> {
                    displayDetails(null)
                    forwardProgress(true)
                }
                is Failed -> {
                    // Order matters: forwardProgress hides the error view, so forwardError must
                    // run after it or the new error would be hidden again.
                    forwardProgress(false)
                    displayDetails(null)
                    forwardError(ErrorStates.poiListEmptyAlt)
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.navigationChannel.consumeAsFlow().collect {
                // Moves the map to the event's location at its zoom level, with the last two
                // arguments fixed at 0.0; collection stops with the view's lifecycle scope.
                mapCoordinator.goToLocation(it.knownLocationData.toGeoPoint(), it.zoomLevel, 0.0, 0.0)
            }
        }
        viewModel.selectedLocationLiveData.observe(viewLifecycleOwner) {
            mapCoordinator.setPoiMarkers(listOf(it!!), viewModel.isStaticOrHomeSelected())
        }
    }

    private fun forwardError(error: ErrorData) {
        val errorView = binding.root.findViewById<ExpandingErrorView>(R.id.uiHeaderErrorView)
        errorView!!.bindErrorData(error)
        errorView.show()
    }

    private fun forwardProgress(loading: Boolean) {
        val progress = binding.root.findViewById<View>(R.id.uiHeaderProgress)
        if (loading) {
            progress.show()
        } else {
            progress.makeInvisible()
        }
        // Each progress update also hides the header error view, so any state change clears an
        // earlier error.
        binding.root.findViewById<View>(R.id.uiHeaderErrorView).makeInvisible()
    }
}
