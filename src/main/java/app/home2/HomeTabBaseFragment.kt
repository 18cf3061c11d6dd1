/*
 * Adapts the POI list sheet to the home tab. A subclass supplies its views and list actions
 * through abstract accessors, and the sheet's inherited properties and callbacks forward to those
 * accessors on every access. The fragment is also its own Hilt component manager and injects
 * itself through FragmentInjector the first time it attaches. Subclasses get protected
 * pass-throughs to the sheet's view models, its header show and hide calls and its result display.
 * On resume, the sheet's own onResume runs before the onResumeFragment hook.
 */
package app.home2

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import androidx.annotation.LayoutRes
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import analytics.tracking.SearchScreenListener
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import de.renmeno.mobile.navigation.ui.adacPoi.AdacPoiHeaderView
import de.renmeno.mobile.navigation.ui.camping.CampingHeaderView
import de.renmeno.mobile.navigation.ui.charging.ChargingPoiHeaderView
import de.renmeno.mobile.navigation.ui.gasstation.GasStationHeaderView
import de.renmeno.mobile.navigation.ui.shared.ExpandingErrorView
import de.renmeno.mobile.navigation.ui.traffic.TrafficHeaderView
import de.renmeno.mobile.navigation.uxarchpoc.bottomsheet.PoiBottomSheetFragment
import poi.PoiType

/**
 * The home tab's base: the POI list sheet (headers, list, loading and error views) under the names the
 * home tab gives them, and the injection of the home tab from its screen's fragment component.
 */
abstract class HomeTabBaseFragment(@LayoutRes contentLayoutId: Int) : PoiBottomSheetFragment(contentLayoutId),
    GeneratedComponentManager<Any> {

    /**
     * Lazy, so the manager is made only when generatedComponent() is first called, which onAttach
     * does.
     */
    private val componentManager by lazy { FragmentComponentManager(this) }
    /**
     * Set before the injection call, so a later re-attach of the same instance skips injection.
     */
    private var injected = false

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The casts require the component to be a FragmentInjector and this instance a
        // HomeTabBottomSheetFragment; otherwise onAttach throws ClassCastException.
        if (!injected) {
            injected = true
            (generatedComponent() as FragmentInjector).injectHomeTabBottomSheetFragment(this as HomeTabBottomSheetFragment)
        }
    }

    /**
     * The subclass supplies these; the overrides below read them again on each access instead of
     * storing them.
     */
    abstract fun gasStationErrorView(): ExpandingErrorView
    abstract fun recyclerView(): RecyclerView
    abstract fun setPoiItems(items: List<Any>)
    abstract fun showEmptyPois()
    abstract fun adacPoiHeaderView(): AdacPoiHeaderView
    abstract fun campingHeaderView(): CampingHeaderView
    abstract fun gasStationLoadingBar(): ProgressBar
    abstract fun gasStationHeaderView(): GasStationHeaderView
    abstract fun chargingPoiHeaderView(): ChargingPoiHeaderView
    abstract fun trafficHeaderView(): TrafficHeaderView
    /**
     * May be null; it is passed unchanged to the sheet as getSearchController().
     */
    abstract fun searchScreenListener(): SearchScreenListener?
    abstract fun scrollToTop()

    /**
     * These are getters, not stored values, so the sheet always sees whatever the subclass
     * accessor returns at that moment.
     */
    override val progressBar: ProgressBar get() = gasStationLoadingBar()
    override val errorView: ExpandingErrorView get() = gasStationErrorView()
    /**
     * Here recyclerView() calls the abstract function rather than this property, so the getter
     * does not recurse.
     */
    override val recyclerView: RecyclerView get() = recyclerView()
    override val trafficHeader: TrafficHeaderView get() = trafficHeaderView()
    override val gasStationHeader: GasStationHeaderView get() = gasStationHeaderView()
    override val adacHeader: AdacPoiHeaderView get() = adacPoiHeaderView()
    override val chargingHeader: ChargingPoiHeaderView get() = chargingPoiHeaderView()
    override val campingHeader: CampingHeaderView get() = campingHeaderView()

    /**
     * The sheet's list callbacks delegate to the subclass's implementations.
     */
    override fun setItems(items: List<Any>) = setPoiItems(items)
    override fun clearResults() = showEmptyPois()
    override fun getSearchController(): SearchScreenListener? = searchScreenListener()

    /** The home tab moves the sheet itself (its coordinator); nothing to set up here. */
    override fun setupSheet() {}

    /** Runs on every resume, after the list sheet's own. */
    open fun onResumeFragment() {}

    /**
     * super.onResume() comes first, so the subclass hook sees the sheet already resumed.
     */
    override fun onResume() {
        super.onResume()
        onResumeFragment()
    }

    /**
     * These expose the sheet's inherited members to subclasses; poiTypesViewModel is internal and
     * so is also reachable within the module.
     */
    protected fun mainActivity() = mainActivity
    internal fun poiTypesViewModel() = poiTypeSearchViewModel
    protected fun adacPoiViewModel() = adacPoiViewModel
    protected fun chargingPoiViewModel() = chargingPoiViewModel
    protected fun campingViewModel() = campingViewModel

    /** The sheet's collapsed height ends below the given view; the height goes to [pickerValues]. */
    protected fun attachBottomSheet(view: View, heights: MutableLiveData<Int>) = alignCollapsedHeightBelowView(view, heights)

    /**
     * poiType may be null; it is handed to showResults as is.
     */
    protected fun updateListFor(items: List<Any>, poiType: PoiType?) = showResults(items, poiType)

    /**
     * One show call and one hide call per header type, each forwarding to the sheet's method of
     * the same meaning.
     */
    protected fun showGasStationContent() = showGasStationHeader()
    protected fun showTrafficContent() = showTrafficHeader()
    protected fun showAdacContent() = showAdacHeader()
    protected fun showChargingContent() = showChargingHeader()
    protected fun showCampingContent() = showCampingHeader()
    protected fun hideGasStationContentBase() = hideGasStationHeader()
    protected fun hideTrafficContentBase() = hideTrafficHeader()
    protected fun hideAdacContentBase() = hideAdacHeader()
    protected fun hideChargingContentBase() = hideChargingHeader()
    protected fun hideCampingContentBase() = hideCampingHeader()
}
