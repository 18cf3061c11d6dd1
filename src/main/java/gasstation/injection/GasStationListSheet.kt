/*
 * Bottom sheet listing gas stations, built on HiltFragment, which is given the layout and item
 * class and reads views, adapter, headers and view model through the overrides here. Taps on a
 * list row and on a map marker both report a submitted search to the current search controller,
 * and a row tap also selects that POI in the gas station view model. The map layer is shown on
 * resume and cleared on pause. A view-state observer switches between a disabled search box and a
 * plain title, and after view creation a locate coachmark may be scheduled.
 */
package gasstation.injection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.common.hide
import app.common.show
import app.coachmark.CircleCoachmark
import app.di3.AppDimens
import app.di3.LayoutIds
import app.di3.StringResources
import app.gasstation.GasStationItem
import app.navigation.ui.MapViewModel
import app.route.state2.RouteEvent
import analytics.tracking.SearchScreenListener
import analytics.tracking.TrackedScreen
import app.usage.AppUsageTracker as CoachmarkManager
import de.renmeno.mobile.maputils.MarkerItem
import de.renmeno.mobile.navigation.MainActivity
import de.renmeno.mobile.navigation.base.binding.FragmentViewBindingProperty
import de.renmeno.mobile.navigation.business.gasstation.GasStationPoiViewModel
import de.renmeno.mobile.navigation.ui.adacPoi.AdacPoiHeaderView
import de.renmeno.mobile.navigation.ui.camping.CampingHeaderView
import de.renmeno.mobile.navigation.ui.charging.ChargingPoiHeaderView
import de.renmeno.mobile.navigation.ui.gasstation.GasStationHeaderView
import de.renmeno.mobile.navigation.ui.shared.ExpandingErrorView
import de.renmeno.mobile.navigation.ui.shared.ListItemBinders
import de.renmeno.mobile.navigation.ui.traffic.TrafficHeaderView
import javax.inject.Inject
import poi.PoiType
import app.ui.binding.GasStationItemBinding
import app.ui.binding.GasStationSearchBinding as GasStationListBottomSheetBinding
import recycler.BaseViewHolder
import recycler.ItemFactory
import recycler.ItemsAdapter

class GasStationListSheet :
    HiltFragment(
        LayoutIds.gas_station_list_bottom_sheet,
        GasStationItem::class
    ) {

    /**
     * Bound to the fragment's root view through requireView, so it only works while the view
     * exists; requireView throws before creation or after destruction.
     */
    override val binding: GasStationListBottomSheetBinding by FragmentViewBindingProperty { fragment ->
        GasStationListBottomSheetBinding.bind(fragment.requireView())
    }

    @Inject
    lateinit var coachmarkManager: CoachmarkManager

    /**
     * Built with the fragment instance, before any view exists, so the click lambda looks up the
     * search controller and view model only at tap time.
     */
    private val itemsAdapter: ItemsAdapter =
        ItemsAdapter.Builder()
            .addFactory(object : ItemFactory(GasStationItem::class.java) {
                override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
                    val inflater = LayoutInflater.from(parent.context)
                    val binding = GasStationItemBinding.inflate(inflater, parent, false)

                    return ListItemBinders.createFavoriteBinding(
                        binding,
                        {
                            // An item with a null name is reported as an empty search text, tagged
                            // as opened from the list; the ?. call skips reporting when no search
                            // controller is active.
                            getSearchController()?.onSearchSubmitted(
                                it.name ?: "",
                                TrackedScreen.OpenSource.LIST
                            )
                            // Selection runs even when no search controller was available to
                            // report the search.
                            gasStationPoiViewModel.selectPoi(it)
                        },
                        null,
                    )
                }
            }).build()

    /**
     * Resolved on first use, and later reads return the same instance; it backs marker requests
     * and the viewModel override.
     */
    private val poiViewModel: GasStationPoiViewModel by lazy {
        gasStationPoiViewModel
    }

    @Inject
    lateinit var locationInfoFactory: LocationInfoViewFactory

    private fun observeHeaderVisibility() {
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed even if the
        // fragment lives on.
        gasStationPoiViewModel.state.observe(viewLifecycleOwner) { state ->
            if (state.searchFor == RouteEvent.NewRoute) {
                binding.title.hide()
                binding.searchBox.show()

                binding.searchBox.disabledEdit = true
                binding.searchBox.searchText = ""
                binding.searchBox.setOnClickListener {
                    gasStationPoiViewModel.closeSheet()
                    getSearchController()?.onBack()
                }
                binding.gasStationHeaderView.setTopPadding(
                    resources.getDimensionPixelSize(AppDimens.margin_large)
                )
            } else {
                // Any other searchFor value restores the title and resets the header padding to
                // zero, undoing the new-route layout on a reused view.
                binding.searchBox.hide()
                binding.title.show()

                binding.gasStationHeaderView.setTopPadding(0)
            }
        }
    }


    fun getRecyclerView2(): RecyclerView {
        return binding.poiRecycler
    }

    /**
     * Retry first notifies the search controller, if there is one, then lets the view model run
     * its secondary action.
     */
    override fun onActionClick() {
        getSearchController()?.onRetry()
        gasStationPoiViewModel.dispatchSecondaryAction()
    }

    private val poiType: PoiType = PoiType.GAS_STATION

    /**
     * Only the gas station header comes from the binding; the Adac, traffic, charging and camping
     * headers stay null because nothing in this class assigns them.
     */
    private var adacPoiHeader: AdacPoiHeaderView? = null

    private var trafficPoiHeader: TrafficHeaderView? = null
    private var chargingPoiHeader: ChargingPoiHeaderView? = null
    private var campingPoiHeader: CampingHeaderView? = null

    override val recyclerView: RecyclerView
        get() = binding.poiRecycler

    override val progressBar: ProgressBar
        get() = binding.gasStationLoading

    override val errorView: ExpandingErrorView
        get() = binding.gasStationError

    /**
     * The view model turns the marker into a request. When that is null or has no name, an empty
     * text is reported, tagged as opened from the map.
     */
    override fun onMarkerSelected(selectedMarker: MarkerItem) {
        val item = poiViewModel.createRequest(selectedMarker)
        getSearchController()?.onSearchSubmitted(
            item?.name ?: "",
            TrackedScreen.OpenSource.MAP
        )
    }


    
    override val adapter: ItemsAdapter
        get() = itemsAdapter

    override val viewModel: MapViewModel
        get() = poiViewModel

    
    override val currentPoiType: PoiType
        get() = poiType

    
    override val adacHeader: AdacPoiHeaderView?
        get() = adacPoiHeader

    
    override val trafficHeader: TrafficHeaderView?
        get() = trafficPoiHeader

    override val chargingHeader: ChargingPoiHeaderView?
        get() = chargingPoiHeader

    override val campingHeader: CampingHeaderView?
        get() = campingPoiHeader

    
    override val gasStationHeader: GasStationHeaderView
        get() = binding.gasStationHeaderView

    
    override val closeButton: AppCompatImageView
        get() = binding.closeIcon

    /**
     * Read again from poiTypeSearchViewModel on every call, so the click, retry and marker paths
     * use whichever mode is current, which may be null.
     */
    override fun getSearchController(): SearchScreenListener? = poiTypeSearchViewModel.getCurrentMode()

    /**
     * The gas station map layer is cleared before the base pause runs; onResume mirrors this by
     * showing the layer before the base resume.
     */
    override fun onPause() {
        gasStationPoiViewModel.clearPoiMap()
        super.onPause()
    }

    override fun onResume() {
        gasStationPoiViewModel.showGasStationMap()
        super.onResume()
    }

    
    /**
     * observeHeaderVisibility depends on viewLifecycleOwner, which is available once the view
     * exists here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeHeaderVisibility()
        // With no sheet behavior no coachmark is scheduled; otherwise it is scheduled once the sheet
        // is in none of the listed states (hidden, dragging, settling), bound to the view lifecycle.
        sheetBehavior?.awaitState(
            viewLifecycleOwner,
            setOf(5, 1, 2)
        ) { scheduleCoachmark() }
    }

    /**
     * Posting to the header view defers the coachmark to a later main-thread message instead of
     * showing it inside the state callback.
     */
    private fun scheduleCoachmark() {
        binding.gasStationHeaderView.post {
                showLocateCoachmark()
        }
    }

    /**
     * Does nothing once the manager no longer allows this key. The FAB lookup yields null when the
     * activity is not a MainActivity, and create's result may itself be null.
     */
    private fun showLocateCoachmark() {
        if (coachmarkManager.shouldShowCoachmark("KEY_COACHMARK_LOCATION_FAB_SHOWN")) {
            val fabLocate = (requireActivity() as? MainActivity)?.myPositionFab()
            val coachmark = CircleCoachmark.create(
                fabLocate,
                null,
                StringResources.tutorial_home_locate_message,
                StringResources.tutorial_button_close,
                0,
            )

            // The key is marked shown only when a coachmark was created and showCoachmarks
            // reported success, so a failed attempt can be tried again later.
            if (coachmark != null &&
                coachmarkManager.showCoachmarks(requireActivity(), listOf(coachmark))
            ) {
                coachmarkManager.markCoachmarkShown("KEY_COACHMARK_LOCATION_FAB_SHOWN")
            }
        }
    }


}
