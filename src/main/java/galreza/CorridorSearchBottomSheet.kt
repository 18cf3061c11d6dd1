/*
 * Shows the points of interest found along a route as a list and as map markers, plus a separate
 * strip for the result set the view model exposes as mapped results. The shared
 * CorridorSearchViewModel drives everything. onViewCreated starts loading, wires the listeners,
 * subscribes to the LiveData streams and then attaches the two adapters. From then on,
 * resultsLiveData feeds mainAdapter and the map markers, and mappedResults feeds selectedAdapter.
 * Every list row, each strip row and any map marker that matches a loaded item call
 * viewModel.selectPoi, so selection is handled in one place.
 */
package galreza

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import camping.pitch.TorsaVelItem
import camping2.CampsiteItem
import app.charging2.ChargingPoiItem
import app.ui.binding.TorsaVelBinding
import app.ui.binding.CampsiteItemBinding
import app.ui.binding.ChargingStationItemBinding
import app.ui.binding.CheapestGasStationItemBinding
import app.ui.binding.CorridorSearchBinding
import app.ui.binding.GasStationItemBinding
import app.ui.binding.KnownLocationItemBinding
import de.renmeno.mobile.maputils.MarkerItem
import de.renmeno.mobile.maputils.MapView2
import de.renmeno.mobile.navigation.base.binding.FragmentViewBindingProperty
import de.renmeno.mobile.navigation.business.corridorSearch.CorridorSearchViewModel
import de.renmeno.mobile.navigation.ui.corridorSearch.filter.CorridorFilterActivity
import de.renmeno.mobile.navigation.ui.shared.ListItemBinders
import app.error.ErrorType2
import app.errors.ErrorStates
import app.gasstation.GasStationItem
import app.ui.holder.BindingViewHolder
import recycler.BaseViewHolder
import recycler.ItemFactory
import recycler.ItemsAdapter
import javax.inject.Inject
import app.location.LocationItem
import app.di3.LayoutIds
import async.state.Failed
import async.state.Loaded
import async.state.Loading
import analytics.tracking.TelviVioSearchScreen
import analytics.tracking.TrackedScreen
import app.traffic.TrafficItem
import app.common.hide
import app.common.makeInvisible
import app.common.show

/**
 * Lifecycle hooks clear route highlights on resume and on sheet reset, and ask the view model to
 * reload on pause.
 */
class CorridorSearchBottomSheet :
    BaseMapBottomSheet(LayoutIds.corridor_search_bottom_sheet) {

    override val binding: CorridorSearchBinding by FragmentViewBindingProperty {
        CorridorSearchBinding.bind(it.requireView())
    }
    /**
     * Scoped to the hosting activity, so this sheet shares one search state with the activity and
     * any other fragment that asks for the same view model.
     */
    private val viewModel: CorridorSearchViewModel by activityViewModels()

    /**
     * Both adapters are built when the fragment is constructed, before any view exists. That is
     * fine because the factories only touch viewModel inside click lambdas, which run later.
     */
    private val mainAdapter = buildMainAdapter()
    private val selectedAdapter = buildSelectedAdapter()

    @Inject
    lateinit var mapCoordinator: MapView2

    /**
     * Assigned in setupListeners. Reading it earlier would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var markerClickedAction: (Any?, Any?) -> Unit

    /**
     * The adapter picks a view holder factory by the class of each item, so an item type needs a
     * registered factory here to be shown in poiList. Gas station rows record that they were
     * opened from the list before selecting. The other types only select.
     */
    private fun buildMainAdapter() =
        ItemsAdapter.Builder()
            .addFactory(
                object : ItemFactory(GasStationItem::class.java) {
                    override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
                        val inflater = LayoutInflater.from(parent.context)
                        val inflate = GasStationItemBinding.inflate(inflater, parent, false)
                        return ListItemBinders.createFavoriteBinding(
                            binding = inflate,
                            onClick = { item: GasStationItem ->
                                TelviVioSearchScreen.trackGasStation(TrackedScreen.OpenSource.LIST)
                                viewModel.selectPoi(item)
                            },
                            null,
                        )
                    }
                },
            )
            .addFactory(
                object : ItemFactory(ChargingPoiItem::class.java) {
                    override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
                        val inflater = LayoutInflater.from(parent.context)
                        val inflate = ChargingStationItemBinding.inflate(inflater, parent, false)
                        return ListItemBinders.createChargingStationBinding(
                            binding = inflate,
                            onClick = {
                                viewModel.selectPoi(it)
                            },
                            null,
                        )
                    }
                },
            )
            .addFactory(
                object : ItemFactory(TrafficItem::class.java) {
                    // Traffic items reuse the known-location row layout.
                    override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
                        val inflater = LayoutInflater.from(parent.context)
                        val inflate = KnownLocationItemBinding.inflate(inflater, parent, false)
                        return ListItemBinders.createSimpleItemBinding(
                            binding = inflate,
                            onClick = {
                                viewModel.selectPoi(it)
                            },
                        )
                    }
                },
            )
            .addFactory(
                object : ItemFactory(CampsiteItem::class.java) {
                    override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
                        val inflater = LayoutInflater.from(parent.context)
                        val inflate = CampsiteItemBinding.inflate(inflater, parent, false)
                        return ListItemBinders.createListBinding(
                            binding = inflate,
                            onClick = {
                                viewModel.selectPoi(it)
                            },
                        )
                    }
                },
            )
            .addFactory(
                object : ItemFactory(TorsaVelItem::class.java) {
                    override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
                        val inflater = LayoutInflater.from(parent.context)
                        val inflate = TorsaVelBinding.inflate(inflater, parent, false)
                        return ListItemBinders.createBasicPoiBinding(
                            binding = inflate,
                            onClick = {
                                viewModel.selectPoi(it)
                            },
                        )
                    }
                },
            ).build()

    /**
     * The strip registers a factory only for GasStationItem and uses its own row layout and view
     * holder.
     */
    private fun buildSelectedAdapter() =
        ItemsAdapter.Builder()
            .addFactory(
                object : ItemFactory(GasStationItem::class.java) {
                    override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
                        val inflater = LayoutInflater.from(parent.context)
                        val inflate = CheapestGasStationItemBinding.inflate(inflater, parent, false)
                        return CorridorItemViewHolder(inflate)
                    }
                },
            )
            .build()

    /**
     * Each time the sheet is set up, the list starts at its first item.
     */
    override fun setupSheet() {
        binding.poiList.scrollToPosition(0)
    }

    /**
     * Route highlights are cleared before the base class performs its own reset.
     */
    override fun onSheetReset() {
        viewModel.clearRouteHighlights()
        super.onSheetReset()
    }

    private inner class CorridorItemViewHolder(itemBinding: CheapestGasStationItemBinding) :
        BindingViewHolder<CheapestGasStationItemBinding>(itemBinding) {

        /**
         * The cast throws ClassCastException for anything other than GasStationItem. This adapter
         * registers this holder only for that class.
         */
        override fun bind(dataItem: Any) {
            bindCorridor(dataItem as GasStationItem)
        }

        fun bindCorridor(dataItem: GasStationItem) {
            binding.gasStationView.bindDataItem(dataItem)
            // The listener is replaced on every bind, so a recycled holder always selects the item
            // it currently shows.
            binding.layout.setOnClickListener {
                viewModel.selectPoi(dataItem)
            }
        }
    }

    private fun setupListeners() {
        // The isAdded guard prevents requireContext from throwing if the callback fires after the
        // fragment is detached.
        binding.filterSwitch.onClick = {
            if (isAdded) {
                CorridorFilterActivity.launch(requireContext())
            }
        }
        binding.closeIcon.setOnClickListener {
            TelviVioSearchScreen.trackCorridorListClose()
            viewModel.closeCorridorSearch()
        }
        binding.sortView.onClick = {
            if (isAdded) {
                // Choosing a sort order first scrolls the list back to the top and then passes the
                // new order to the view model, so the re-sorted list is shown from its start.
                showBottomSheetDialog(
                    binding.sortView
                        .showSortDialog {
                            TelviVioSearchScreen.trackOrder(it)
                            binding.poiList.scrollToPosition(0)
                            viewModel.setFuelSortType(it)
                        },
                )
            }
        }
        // The error view's button only triggers a retry when the failure cause is
        // NO_INTERNET_CONNECTION. For other causes this callback does nothing.
        binding.corridorError.setButtonClickCallback { appException ->
            if (appException?.cause == ErrorType2.NO_INTERNET_CONNECTION) {
                viewModel.refreshIfRouteSet()
            }
        }
        // Maps a tapped marker back to a result by comparing each loaded item's location,
        // converted to a geo point, with the marker's location. The first match is selected with
        // true as the second argument. Nothing happens if the results are not Loaded or no
        // location matches. The cast throws if the map passes anything but a MarkerItem.
        markerClickedAction = { _, marker ->
            marker as MarkerItem
            TelviVioSearchScreen.trackGasStation(TrackedScreen.OpenSource.MAP)
            (viewModel.resultsLiveData.value as? Loaded<List<LocationItem>>)
                ?.data
                ?.firstOrNull { it.location?.toGeoPoint() == marker.location }
                ?.let { viewModel.selectPoi(it, true) }
        }
        mapCoordinator.setOnMarkerClick(markerClickedAction)
    }

    private fun observeViewModel() {
        viewModel.sortTypeLiveData.observe(viewLifecycleOwner) {
            binding.sortView.setSortType(it)
        }
        // A null route is ignored, so whatever route the map already shows stays in place.
        viewModel.routeLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                mapCoordinator.setRoutes(listOf(it.route))
            }
        }
        // Only a non-empty Loaded result leaves poiList visible, because it returns early. Failed,
        // Loading and an empty Loaded all fall through to hide the list at the end. Example:
        // Loaded with zero items sets zero markers, shows the empty-zoom error and hides the list.
        // Any other state returns without changing the views.
        viewModel.resultsLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is Loaded -> {
                    mainAdapter.submitItems(it.data)
                    binding.corridorLoading.makeInvisible()
                    // Markers are replaced before zooming, so the zoom fits the new result set.
                    submitCorridors(it.data)
                    mapCoordinator.zoomToMarkers()
                    if (it.data.isNotEmpty()) {
                        binding.corridorError.makeInvisible()
                        binding.poiList.show()
                        return@observe
                    } else {
                        binding.corridorError.bindErrorData(
                            errorViewData = ErrorStates.gasStationsEmptyZoom,
                        )
                        binding.corridorError.show()
                    }
                }

                is Failed -> {
                    binding.corridorError.setInternalException(it.exception)
                    // On failure, stale markers from an earlier result are removed from the map.
                    mapCoordinator.removeMarkers()
                    binding.corridorLoading.makeInvisible()
                    binding.corridorError.show()
                }

                is Loading -> {
                    // The error is hidden and the list is hidden by the shared step below, so only
                    // the loading indicator stays visible.
                    binding.corridorLoading.show()
                    binding.corridorError.makeInvisible()
                }

                else -> return@observe
            }
            binding.poiList.makeInvisible()
        }
        // The strip is shown only for a non-empty Loaded value. Loading, Failed or an empty list
        // hide it.
        viewModel.mappedResults.observe(viewLifecycleOwner) {
            if (it is Loaded && it.data.isNotEmpty()) {
                binding.gasStationHolder.show()
                selectedAdapter.submitItems(it.data)
            } else {
                binding.gasStationHolder.hide()
            }
        }
        viewModel.filterLiveData.observe(viewLifecycleOwner) {
            binding.filterSwitch.settings = it
        }
    }

    private fun submitCorridors(pois: List<LocationItem>) {
        mapCoordinator.setPoiMarkers(pois, true)
    }

    /**
     * Loading starts before the observers are registered. LiveData still delivers its latest value
     * once the view lifecycle is started, so no state is lost.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.loadData()
        observeHalfHeightRatio(0.5f)
        val mainActivity = mainActivity
        val behavior = sheetBehavior
        // The error view is attached to the sheet behaviour only when both the activity and the
        // behaviour are available. Otherwise it stays unattached.
        if (mainActivity != null && behavior != null) {
            binding.corridorError.attach(mainActivity, behavior)
        }
        // setupListeners must run here, after the view exists, because it assigns
        // markerClickedAction and registers it with the map.
        setupListeners()
        observeViewModel()
        binding.poiList.adapter = mainAdapter
        binding.gasStationList.adapter = selectedAdapter
    }

    override fun onResume() {
        viewModel.clearRouteHighlights()
        super.onResume()
    }

    override fun onPause() {
        // Leaving the screen asks the view model to reload, so results are refreshed on return,
        // for example after the filter screen launched from filterSwitch.
        viewModel.reload()
        super.onPause()
    }

    override fun onDestroyView() {
        // The bottom sheet callback is detached while the binding is still valid, before the base
        // class tears the view down.
        binding.corridorError.detachBottomSheetCallback()
        super.onDestroyView()
    }
}
