/*
 * Hosts a bottom sheet with a two-page pager: page 0 is route planning and page 1 is route
 * settings. An observer on vehicleTypeLiveData switches the sheet between two layouts. One shows
 * the tab strip with a collapse chevron, the other shows a settings shortcut with a close icon.
 * Sheet snapping callbacks dispatch Expand or Collapse commands to the shared StateStackStore. The
 * tab listener records a screen view for each tab selection unless its one-shot flag is set.
 * Adapter index and progress values are forwarded into pickerValueSource and
 * pickerValueSourceForRatios.
 */
package app.pager

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import analytics.tracking.RoutePlanningScreen
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import app.common.hide
import app.common.setVisible
import app.common.show
import app.di3.DrawableIds
import app.di3.LayoutIds
import app.di3.StringResources
import app.route.state2.NavigationScreenState
import app.route.state2.RouteAction
import app.route.state2.StateStackStore
import app.state.SnappingPoint
import app.usage.AppUsageTracker
import vehicle.VehicleType
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import de.renmeno.mobile.maputils.MapView2
import de.renmeno.mobile.navigation.base.binding.FragmentViewBindingProperty
import de.renmeno.mobile.navigation.databinding.FragmentRouteTabDrawerBinding
import de.renmeno.mobile.navigation.uxarchpoc.route.RouteDrawerViewModel
import de.renmeno.mobile.navigation.uxarchpoc.route.RouteTabDrawerViewModel
import javax.inject.Inject
import logging2.Logs

class RouteTabDrawerFragment : HiltBottomSheetFragmentBase(
    LayoutIds.fragment_route_tab_drawer
) {

    /**
     * The factory calls requireView(), which throws if the fragment has no view, so binding can
     * only be read between view creation and teardown.
     */
    override val binding: FragmentRouteTabDrawerBinding by FragmentViewBindingProperty { fragment ->
        FragmentRouteTabDrawerBinding.bind(fragment.requireView())
    }

    @Inject
    lateinit var appStateManager: StateStackStore

    @Inject
    lateinit var tracker: AppUsageTracker

    @Inject
    lateinit var mapCoordinator: MapView2

    /**
     * Holds the latest sheet offset from onSheetOffsetChanged and stays null until the first
     * callback.
     */
    private var currentPosition: Int? = null

    /**
     * Built on first use, and onDestroy calls resetFirstPage on this same instance.
     */
    private val adapter by lazy { NavigationPagerAdapter(this) }

    /**
     * Both view models are scoped to the activity, so any fragment of that activity asking for the
     * same type gets the same instance.
     */
    private val routeTabViewModel: RouteTabDrawerViewModel
            by activityViewModels()
    private val routeDrawerViewModel: RouteDrawerViewModel
            by activityViewModels()

    /**
     * Returns 0 for the planning page and 1 for the settings page, as the tab listener maps them.
     */
    val currentTabPosition: Int
        get() = binding.pager.currentItem

    override fun onDestroy() {
        // Suppress before teardown so the next onTabSelected call skips screen tracking;
        // onTabSelected then clears the flag again.
        tabSelectedListener.setSuppressed(true)
        adapter.resetFirstPage()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            pager.adapter = adapter
            // With swiping off, the page changes only through the tabs, onExpandClick, selectTab
            // or the collapse branch of the vehicleTypeLiveData observer.
            pager.isUserInputEnabled = false
            // Creates one tab per adapter page and lets configureTab set each title.
            TabLayoutMediator(tabLayout, pager, this@RouteTabDrawerFragment::configureTab).attach()
            // update ignoreNextSelection
            tabSelectedListener.onTabSelected(tabLayout.getTabAt(tabLayout.selectedTabPosition))
            // The listener is added only after the manual call above, so the selection that is
            // already showing is tracked once and the one-shot flag is cleared before real user
            // selections arrive.
            tabLayout.addOnTabSelectedListener(tabSelectedListener)
            observeViewModels()
            // Forwards the adapter's index into pickerValueSource for as long as the view
            // lifecycle is active.
            adapter.getIndexLiveData().observe(viewLifecycleOwner) { index: Int? ->
                pickerValueSource.value = index
            }
            adapter.getProgressLiveData().observe(viewLifecycleOwner) { progress: Float? ->
                pickerValueSourceForRatios.value = progress
            }
            // Opens the vehicle type sheet, then stores the chosen type in the shared view model
            // and tracks it.
            binding.vehicleSwitch.onClick = {
                val action = binding.vehicleSwitch
                    .showVehicleTypeSheet {
                        routeTabViewModel.setVehicleType(it)
                        RoutePlanningScreen.trackVehicleType(it)
                    }
                showBottomSheetDialog(action)
            }
            settingsLayout.setOnClickListener { onExpandClick(it) }
            // Called after observeViewModels so the loaded results reach the observers already
            // registered.
            routeTabViewModel.loadVehicleTypes()

        }
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        // The title comes from the adapter for the given position and needs an attached context.
        tab.setText(requireContext().let { adapter.getPageTitle(it, position) })
    }

    /**
     * ignoreNextSelection is one-shot: every onTabSelected call clears it, whether it tracked or not.
     */
    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        private var ignoreNextSelection = false
        override fun onTabReselected(tab: TabLayout.Tab?) {}
        override fun onTabSelected(tab: TabLayout.Tab?) {
            // While the flag is set, the selection is not tracked.
            if (!ignoreNextSelection) {
                val position = tab?.position
                // A null tab, or any position other than 0 or 1, records nothing.
                when (position) {
                    0 -> {
                        RoutePlanningScreen.trackPlanningMenu()
                        trackScreen("Route_Planning")
                    }
                    1 -> {
                        RoutePlanningScreen.trackSettingsTab()
                        trackScreen("Route_Settings")
                    }

                }
            }
            ignoreNextSelection = false
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {}
        // Only onDestroy sets this to true, and the next onTabSelected call clears it again.
        fun setSuppressed(suppressed: Boolean) {
            ignoreNextSelection = suppressed
        }
    }

    /**
     * Snaps the sheet to FULL and moves the pager to the settings page with animation.
     */
    private fun onExpandClick(view: View) {
        RoutePlanningScreen.trackSettingsShortcut()
        sheetBehavior?.setState(SnappingPoint.FULL.state)
        binding.pager.setCurrentItem(1, true)
    }

    private fun observeViewModels() {
        // A value of true shows the expanded layout, while false or null shows the collapsed one.
        routeTabViewModel.vehicleTypeLiveData.observe(viewLifecycleOwner) {
            Logs.debug("route bottomsheet expanded: $it")
            val transition: androidx.transition.Transition = androidx.transition.AutoTransition()
            // The pager is excluded so that only the surrounding layout animates and the page
            // contents do not.
            transition.excludeChildren(binding.pager, true)
            androidx.transition.TransitionManager.beginDelayedTransition(binding.contentRoot, transition)
            if (it == true) {
                binding.tabLayout.show()
                binding.tabSeparator.show()
                binding.settingsLayout.hide()
                binding.closeIcon.setImageResource(DrawableIds.ic_chevron_down_black_secondary)
                // In the expanded layout, the chevron moves the sheet to HALF and dispatches
                // CollapseCommand.
                binding.closeIcon.setOnClickListener {
                    sheetBehavior?.setState(SnappingPoint.HALF.state)
                    appStateManager.dispatch(RouteAction.CollapseCommand)
                }
            } else {
                // Returns to the planning page without animation, because the tabs become hidden
                // and swiping is off.
                if (binding.pager.currentItem != 0) {
                    binding.pager.setCurrentItem(0, false)
                }
                binding.tabLayout.hide()
                binding.tabSeparator.hide()
                binding.settingsLayout.show()
                // Resets the scroll position so the collapsed layout starts at the top.
                binding.tabScrollView.scrollTo(0, 0)
                binding.closeIcon.setImageResource(DrawableIds.ic_close_black_secondary)
                // In the collapsed layout, the close icon clears the routes on the map and asks
                // the drawer view model for a location and route.
                binding.closeIcon.setOnClickListener {
                    mapCoordinator.clearRoutes()
                    routeDrawerViewModel.requestLocationAndRoute()
                }
            }
        }
        routeTabViewModel.routeOptionsLiveData.observe(viewLifecycleOwner) {
            // A null value is ignored, and the vehicle switch keeps its current selection.
            it?.let { applyVehicleType(it) }
        }

        routeTabViewModel.optionsLiveData.observe(viewLifecycleOwner) {
            // Shows the settings change indicator according to the emitted value.
            binding.settingChangeIndicator.setVisible(it)
        }

        routeDrawerViewModel.showSaveDialog.observe(viewLifecycleOwner) {
            // The dialog opens only on true; false and null do nothing.
            if (it == true) {
                showSaveDialog()
            }
        }
    }

    private fun applyVehicleType(vehicleType: VehicleType) {
        binding.vehicleSwitch.selectedVehicleType = vehicleType
    }

    /**
     * The activity must be a ui.BaseActivity, otherwise the cast throws when the dialog is shown.
     */
    private fun showSaveDialog() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(StringResources.route_alert_save_title)
        builder.setMessage(StringResources.route_alert_save_description)
        // The neutral button opens route search, the positive button starts the route from a
        // favorite, and the negative button does nothing.
        builder.setNeutralButton(StringResources.route_alert_save_button_doNotSave) { dialog: DialogInterface, which: Int -> onDoNotSaveClick(dialog, which) }
        builder.setPositiveButton(StringResources.route_alert_save_button_save) { dialog: DialogInterface, which: Int -> onSaveClick(dialog, which) }
        builder.setNegativeButton(StringResources.route_alert_save_button_cancel) { dialog: DialogInterface, which: Int -> onCancelClick(dialog, which) }
        (activity as ui.BaseActivity).showDialog(builder)
    }

    private fun onDoNotSaveClick(dialog: DialogInterface, which: Int) {
        routeDrawerViewModel.openRouteSearch()
    }

    private fun onSaveClick(dialog: DialogInterface, which: Int) {
        routeDrawerViewModel.startRouteFromFavorite()
    }

    /**
     * Does nothing on purpose; AlertDialog buttons close the dialog on their own.
     */
    private fun onCancelClick(dialog: DialogInterface, which: Int) {

    }

    /**
     * The position is passed straight to the pager; this fragment's tab positions are 0 and 1.
     */
    fun selectTab(position: Int) {
        binding.pager.currentItem = position
    }

    companion object {}

    /**
     * Stores the offset after the base class has handled it.
     */
    override fun onSheetOffsetChanged(newPosition: Int) {
        super.onSheetOffsetChanged(newPosition)
        currentPosition = newPosition
    }

    /**
     * Returning to the original snapping point always dispatches CollapseCommand.
     */
    override fun onOriginalSnappingPoint(originalSnappingPoint: SnappingPoint) {
        super.onOriginalSnappingPoint(originalSnappingPoint)
        appStateManager.dispatch(RouteAction.CollapseCommand)
    }

    override fun onSnappingPointChanged(snappingPoint: SnappingPoint) {
        super.onSnappingPointChanged(snappingPoint)
        Logs.debug("reached snapping point: $snappingPoint")
        // FULL tracks a swipe up and expands, COLLAPSED collapses, and any other point such as
        // HALF dispatches nothing.
        when (snappingPoint) {
            SnappingPoint.FULL -> {
                RoutePlanningScreen.trackSwipeUp()
                appStateManager.dispatch(RouteAction.ExpandCommand)
            }

            SnappingPoint.COLLAPSED -> {
                appStateManager.dispatch(RouteAction.CollapseCommand)
            }

            else -> {}
        }
    }

    override fun setupSheet() {
        // Scrolls the tab content back to the top whenever the sheet is set up.
        binding.tabScrollView.scrollTo(0, 0)
    }

    override fun onSheetStateSettled(state: NavigationScreenState) {
        // Only a SelectingRoute state that is not expanded resizes the sheet to half height; all
        // other states leave it unchanged.
        val selectingRoute = state as? NavigationScreenState.SelectingRoute
        if (selectingRoute != null && !selectingRoute.expanded) {
            setSheetHeightFromRatio(0.5f)
        }
    }
}
