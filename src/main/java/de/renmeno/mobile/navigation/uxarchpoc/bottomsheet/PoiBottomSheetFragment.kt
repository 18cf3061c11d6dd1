/*
 * Base bottom sheet for POI search results that switches between loading, result list and error
 * states for the gas station, traffic, adac, charging and camping categories. Subclasses pass the
 * layout id and supply the progress bar, error view, list, item binding and any headers they show.
 * onViewCreated sets the gas station sort options, connects header filter and sort clicks to the
 * matching activity-scoped view models, and observes those view models so header settings follow
 * their state. On resume and sheet reset, currentPoiType is pushed into poiTypeSearchViewModel.
 */
package de.renmeno.mobile.navigation.uxarchpoc.bottomsheet

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.annotation.LayoutRes
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import analytics.tracking.SearchScreenListener
import app.common.expandHeight
import app.common.hide
import app.common.makeInvisible
import app.common.show
import app.error.InternalException
import app.errors.ErrorStates
import async.state.Failed
import gasstation.GasStationSortType
import de.renmeno.mobile.navigation.business.adacPoi.AdacPoiViewModel
import de.renmeno.mobile.navigation.business.camping.CampingViewModel
import de.renmeno.mobile.navigation.business.charging.ChargingPoiViewModel
import de.renmeno.mobile.navigation.business.gasstation.GasStationPoiViewModel
import de.renmeno.mobile.navigation.business.poi.PoiTypesSearchViewModel
import de.renmeno.mobile.navigation.business.traffic.TrafficPoiViewModel
import de.renmeno.mobile.navigation.ui.adacPoi.AdacPoiHeaderView
import de.renmeno.mobile.navigation.ui.camping.CampingHeaderView
import de.renmeno.mobile.navigation.ui.charging.ChargingPoiHeaderView
import de.renmeno.mobile.navigation.ui.gasstation.GasStationHeaderView
import de.renmeno.mobile.navigation.ui.shared.ExpandingErrorView
import de.renmeno.mobile.navigation.ui.traffic.TrafficHeaderView
import poi.PoiType

/**
 * A header a subclass returns as null gets no sort options, callbacks or settings updates, and its
 * show and hide calls do nothing.
 */
@Suppress("TooManyFunctions")
abstract class PoiBottomSheetFragment(@LayoutRes contentLayoutId: Int) :
    BottomSheetFragment(contentLayoutId) {

    // region Fields

    internal val poiTypeSearchViewModel: PoiTypesSearchViewModel by activityViewModels()

    /**
     * showLoading, showResults and showErrorDetail read these directly, so a subclass must have
     * them bound before any of those calls.
     */
    abstract val progressBar: ProgressBar
    abstract val errorView: ExpandingErrorView
    abstract val recyclerView: RecyclerView

    /**
     * Defaults to null; onResume and onSheetReset pass it as is, null included.
     */
    open val currentPoiType: PoiType? = null
    /**
     * showResults calls this with the full list, an empty one included, before it chooses the
     * error view.
     */
    abstract fun setItems(items: List<Any>)

    // header views
    abstract val trafficHeader: TrafficHeaderView?
    abstract val gasStationHeader: GasStationHeaderView?
    abstract val adacHeader: AdacPoiHeaderView?
    abstract val chargingHeader: ChargingPoiHeaderView?
    abstract val campingHeader: CampingHeaderView?

    // view models
    protected val gasStationPoiViewModel: GasStationPoiViewModel by activityViewModels()
    /**
     * These come from activityViewModels, so one instance is shared across the activity and its
     * filter state outlives this fragment's view.
     */
    protected val trafficPoiViewModel: TrafficPoiViewModel by activityViewModels()
    protected val adacPoiViewModel: AdacPoiViewModel by activityViewModels()
    protected val chargingPoiViewModel: ChargingPoiViewModel by activityViewModels()
    protected val campingViewModel: CampingViewModel by activityViewModels()

    // endregion

    // region Lifecycle

    override fun onSheetReset() {
        super.onSheetReset()
        // Sends the POI type again after a reset, just as onResume does.
        poiTypeSearchViewModel.setPoiType(currentPoiType)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs in onDestroy, not onDestroyView, so subscriptions are kept while only the view is
        // torn down and rebuilt.
        poiTypeSearchViewModel.resetSubscriptions()
    }

    override fun onPause() {
        super.onPause()
        // Runs on every pause; the next onResume sets the POI type again.
        poiTypeSearchViewModel.startLifecycle()
    }

    override fun onResume() {
        super.onResume()
        poiTypeSearchViewModel.setPoiType(currentPoiType)
    }

    // endregion

    // region View Methods

    @Suppress("UnsafeCallOnNullableType")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observers use viewLifecycleOwner, which exists only once the view is created, so
        // this setup belongs here and not in onCreate.
        configureSortOptions()
        setupFilterCallbacks()
        observeViewModels()
    }

    /**
     * showLoading and showErrorDetail call this first, so old results never stay under a spinner
     * or an error.
     */
    abstract fun clearResults()
    // endregion

    // region Internal Methods

    abstract fun getSearchController(): SearchScreenListener?

    // Expands the header when shown; collapses it only if it is currently visible
    private fun animateHeader(header: View?, show: Boolean) {
        // Showing calls expandHeight even if the header is already shown; hiding calls hide only
        // on a visible, non-null header.
        if (show) {
            header?.expandHeight(300L)
        } else if (header != null && header.visibility == View.VISIBLE) {
            header.hide()
        }
    }

    private fun setupFilterCallbacks() {

        // gas station
        gasStationHeader?.onGasStationFilterClicked = {
            if (isAdded) {
                // The search controller is closed before the filter sheet opens.
                getSearchController()?.onClose()

                // Opens the sheet only when observeSettings returns one; each settings result
                // reports the selected fuel type to the search controller and then goes to the
                // view model.
                gasStationHeader?.observeSettings { settings ->
                    getSearchController()?.onItemSelected(settings.selectedFuelType)
                    gasStationPoiViewModel.applyFilterSettings(settings)
                }?.let { showDialogFragmentSheet(it) }
            }
        }

        // Any value that is not a GasStationSortType is ignored.
        gasStationHeader?.onGasStationSortClicked = { sortType ->
            if (sortType is GasStationSortType) {
                // Jumps to the top so the first item of the new order is shown.
                recyclerView.scrollToPosition(0)
                getSearchController()?.onHistoryItemSelected(sortType)
                gasStationPoiViewModel.setSortType(sortType)
            }
        }

        // traffic
        trafficHeader?.onFilterClicked = {
            if (isAdded) {
                trafficHeader?.addFilterCallback { settings ->
                    recyclerView.scrollToPosition(0)
                    // Only the types from the traffic settings reach the view model.
                    trafficPoiViewModel.updateTypeFilter(settings.types)
                }?.let { showDialogFragmentSheet(it) }
            }
        }

        // adac
        adacHeader?.onFilterClicked = {
            if (isAdded) {
                adacHeader?.addFilterCallback { settings ->
                    recyclerView.scrollToPosition(0)
                    // Unlike traffic, the whole settings object goes to the view model.
                    adacPoiViewModel.updateFilterSettings(settings)
                }?.let { showDialogFragmentSheet(it) }
            }
        }

        // charging
        chargingHeader?.onFilterClicked = {
            if (isAdded) {
                chargingHeader?.addFilterCallback { settings ->
                    recyclerView.scrollToPosition(0)
                    // Only the chargingSettings part is forwarded.
                    chargingPoiViewModel.updateFilterSettings(settings.chargingSettings)
                }?.let { showDialogFragmentSheet(it) }
            }
        }

        // camping
        campingHeader?.onFilterClicked = {
            if (isAdded) {
                campingHeader?.addFilterCallback { settings ->
                    recyclerView.scrollToPosition(0)
                    campingViewModel.applyFilter(settings)
                }?.let { showDialogFragmentSheet(it) }
            }
        }
    }

    private fun configureSortOptions() {
        // Offers PRICE as the first option and DISTANCE as the second.
        gasStationHeader?.setSortOptions(Pair(GasStationSortType.PRICE, GasStationSortType.DISTANCE))
    }

    private fun observeViewModels() {
        // gas station
        gasStationPoiViewModel.filterSettings.observe(viewLifecycleOwner) {
            // This direction, view model to header, completes the loop: a filter applied in a
            // dialog comes back here and updates the header.
            gasStationHeader?.setFilterSetting(it)
        }

        gasStationPoiViewModel.sortTypes.observe(viewLifecycleOwner) {
            gasStationHeader?.setSortType(it)
        }

        // traffic
        trafficPoiViewModel.filterLiveData.observe(viewLifecycleOwner) {
            trafficHeader?.settings = it
        }

        // adac
        adacPoiViewModel.filterSettingsLiveData.observe(viewLifecycleOwner) {
            adacHeader?.settings = it
        }

        // charging
        chargingPoiViewModel.filterSettings.observe(viewLifecycleOwner) {
            chargingHeader?.settings = it
        }

        // camping
        campingViewModel.filterLiveData.observe(viewLifecycleOwner) {
            campingHeader?.settings = it
        }
    }
    // endregion

    // region Exported Methods

    fun showLoading() {
        // Order matters: clearing before showing the spinner avoids showing stale items while
        // loading.
        clearResults()
        progressBar.show()
        errorView.makeInvisible()
    }

    fun showResults(items: List<Any>, poiType: PoiType?) {
        progressBar.makeInvisible()

        // Items are set even when empty, so an empty result clears the list before the error view
        // appears.
        setItems(items)
        if (items.isNotEmpty()) {
            errorView.makeInvisible()
        } else {
            // For example GAS_STATION maps to gasStationsEmpty, while CAMPING falls into else and
            // a null poiType reaches the elvis; both give poiListEmpty.
            val errorViewData = poiType?.let { poiType ->
                when (poiType) {
                    PoiType.GAS_STATION -> ErrorStates.gasStationsEmpty
                    PoiType.CHARGING -> ErrorStates.poiListEmptyDetailed
                    PoiType.TRAFFIC -> ErrorStates.trafficEmpty
                    PoiType.ADAC -> ErrorStates.poiListEmptyAlt
                    else -> ErrorStates.poiListEmpty
                }
            } ?: ErrorStates.poiListEmpty

            // Empty states use the one-argument bind, while showErrorDetail also passes the
            // exception.
            errorView.bindErrorData(errorViewData)
            errorView.show()
        }
    }

    fun showGasStationHeader() {
        animateHeader(gasStationHeader, true)
    }

    fun hideGasStationHeader() {
        animateHeader(gasStationHeader, false)
    }

    fun showTrafficHeader() {
        animateHeader(trafficHeader, true)
    }

    fun hideTrafficHeader() {
        animateHeader(trafficHeader, false)
    }

    fun showAdacHeader() {
        animateHeader(adacHeader, true)
    }

    fun hideAdacHeader() {
        animateHeader(adacHeader, false)
    }

    fun showChargingHeader() {
        animateHeader(chargingHeader, true)
    }

    fun hideChargingHeader() {
        animateHeader(chargingHeader, false)
    }

    fun showCampingHeader() {
        animateHeader(campingHeader, true)
    }

    fun hideCampingHeader() {
        animateHeader(campingHeader, false)
    }

    /**
     * Unwraps the Failed state and shows its exception.
     */
    fun showError(error: Failed) = showErrorDetail(error.exception)

    fun showErrorDetail(error: InternalException) {
        clearResults()
        // The exception supplies its own viewData and is passed along with it.
        errorView.bindErrorData(error.viewData, error)
        progressBar.makeInvisible()
        // The progress bar is hidden before the error view is shown, so the spinner and the error
        // are never visible together.
        errorView.show()
    }

    // endregion
}
