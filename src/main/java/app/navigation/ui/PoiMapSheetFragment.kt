/*
 * Base for bottom sheets that list POIs for the visible map area and mirror them as map markers.
 * On view creation it wires the close button, error retry and marker clicks, observes the view
 * model, registers map idle and user-move listeners, and searches the current area at once.
 * Location state replaces the markers, while route state drives the list, error and loading views.
 * Listeners and the error view's sheet callback are released in onDestroyView.
 */
package app.navigation.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import analytics.tracking.SearchScreenListener
import async.state.Failed
import async.state.Loaded
import async.state.Loading
import de.renmeno.mobile.maputils.MapView2 as MapCoordinator
import de.renmeno.mobile.maputils.MarkerItem
import de.renmeno.mobile.navigation.uxarchpoc.bottomsheet.PoiBottomSheetFragment
import app.error.ErrorType2
import app.location.LocationItem
import app.geo.MapModel
import recycler.ItemsAdapter
import kotlin.reflect.KClass

abstract class PoiMapSheetFragment(
    layoutId: Int,
    private val poiClass: KClass<*>
) : PoiBottomSheetFragment(layoutId) {
    abstract val closeButton: AppCompatImageView
    abstract val adapter: ItemsAdapter
    abstract override val recyclerView: RecyclerView
    abstract val viewModel: MapViewModel
    /**
     * Must be assigned before onViewCreated, which reads it straight away.
     */
    lateinit var mapCoordinator: MapCoordinator

    /**
     * When the map goes idle the view model is told the map is idle. A user move of the map tells
     * it the map is moving.
     */
    private val mapUpdateListener: (MapModel) -> Unit = { viewModel.onMapIdle(mapCoordinator.currentMapState) }
    private val mapRefreshListener: (MapModel) -> Unit = { viewModel.onMapMoving(mapCoordinator.currentMapState) }

    // Released together with the view.
    private var disposable: io.reactivex.rxjava3.disposables.Disposable = io.reactivex.rxjava3.disposables.Disposable.disposed()

    abstract fun onActionClick()

    private fun setupFilterCallbacks() {
        closeButton.setOnClickListener { onActionClick() }
        errorView.setButtonClickCallback {
            // Retry repeats the area search only when the error cause is a missing internet
            // connection; other causes do nothing.
            if (it?.cause == ErrorType2.NO_INTERNET_CONNECTION) {
                viewModel.searchMapArea(mapCoordinator.currentMapState)
            }
        }
        // The clicked item is cast to MarkerItem before it reaches onMarkerSelected.
        mapCoordinator.setOnMarkerClick { _, item -> onMarkerSelected(item as MarkerItem) }
    }

    abstract fun onMarkerSelected(item: MarkerItem)

    override fun setupSheet() {
        recyclerView.scrollToPosition(0)
    }

    private fun observeData() {
        viewModel.observeState().observe(viewLifecycleOwner) {
            // Each update replaces the markers with the list, cast to LocationItem, then refreshes
            // the map.
            @Suppress("UNCHECKED_CAST")
            mapCoordinator.setPoiMarkers(it as List<LocationItem>)
            mapCoordinator.updateMap(true)
        }
        viewModel.observeRoute().observe(viewLifecycleOwner) {
            when (it) {
                is Loaded<*> -> showResults(it.data as List<Any>, currentPoiType)
                is Failed -> {
                    // Markers are cleared on failure so earlier results are not left on the map.
                    mapCoordinator.removeMarkers()
                    showError(it)
                }
                is Loading<*> -> showLoading()
            }
        }
    }

    // Only items of the configured POI class are shown in the list.
    override fun setItems(items: List<Any>) {
        // filterIsInstance keeps instances of poiClass and its subclasses; with three items of
        // which one matches, one item is submitted.
        adapter.submitItems(items.filterIsInstance(poiClass.java))
    }

    override fun clearResults() {
        adapter.submitItems(emptyList())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        poiTypeSearchViewModel.setAutoSearch(true)
        // Passes one third as the half-height ratio.
        observeHalfHeightRatio(0.33333334f)
        val hostActivity = mainActivity
        val behavior = sheetBehavior
        // The error view is attached only when both the host activity and the sheet behavior
        // exist.
        if (hostActivity != null && behavior != null) {
            errorView.attach(hostActivity, behavior)
        }
        setupFilterCallbacks()
        observeData()
        recyclerView.adapter = adapter

        mapCoordinator.addMapModelListener(mapUpdateListener)
        mapCoordinator.addUserMoveListener(mapRefreshListener)
        // Searches right away with the current map state, so first results do not wait for a map
        // event.
        viewModel.searchMapArea(mapCoordinator.currentMapState)
    }

    override fun onDestroyView() {
        disposable.dispose()
        mapCoordinator.removeMapModelListener(mapUpdateListener)
        mapCoordinator.removeUserMoveListener(mapRefreshListener)
        errorView.detachBottomSheetCallback()
        super.onDestroyView()
    }

    override fun getSearchController(): SearchScreenListener? {
        return null
    }
}
