/*
 * Presents charging POIs in a bottom sheet by supplying views from one ChargingPoiBinding to the
 * members that BaseHiltFragmentV2 expects. These are the list, progress bar, error view, close
 * button and charging header. The other four header fields are never assigned in this class, so
 * they stay null. List rows come from a single ItemsAdapter whose factory inflates station rows
 * and sends taps to chargingPoiViewModel.
 */
package app.charging

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.charging2.ChargingPoiItem
import app.navigation.ui.MapViewModel
import app.ui.binding.ChargingPoiBinding
import app.ui.binding.ChargingStationItemBinding
import de.renmeno.mobile.maputils.MarkerItem
import de.renmeno.mobile.navigation.base.binding.FragmentViewBindingProperty
import de.renmeno.mobile.navigation.ui.adacPoi.AdacPoiHeaderView
import de.renmeno.mobile.navigation.ui.camping.CampingHeaderView
import de.renmeno.mobile.navigation.ui.charging.ChargingPoiHeaderView
import de.renmeno.mobile.navigation.ui.gasstation.GasStationHeaderView
import de.renmeno.mobile.navigation.ui.shared.ExpandingErrorView
import de.renmeno.mobile.navigation.ui.shared.ListItemBinders
import de.renmeno.mobile.navigation.ui.shared.updatePadding
import de.renmeno.mobile.navigation.ui.traffic.TrafficHeaderView
import poi.PoiType
import recycler.BaseViewHolder
import recycler.ItemFactory
import recycler.ItemsAdapter
import app.di3.LayoutIds

/**
 * Bottom sheet listing charging POIs.
 */
class ChargingPoiListSheet : BaseHiltFragmentV2(LayoutIds.charging_poi_list_bottom_sheet, ChargingPoiItem::class) {
    /**
     * Custom error view in this sheet
     */
    override val errorView: ExpandingErrorView
        get() = binding.errorView
    override val currentPoiType
        get() = PoiType.CHARGING
    /**
     * The lambda calls requireView, which throws before the fragment's view exists. Every
     * view-backed override below reads through this binding, so none of them can be used earlier.
     */
    override val binding: ChargingPoiBinding by
        FragmentViewBindingProperty({ ChargingPoiBinding.bind(it.requireView()) })

    protected fun createBinding(): ViewBinding {
        throw AbstractMethodError()
    }

    private var gasStationHeaderView: GasStationHeaderView? = null
    private var trafficHeaderView: TrafficHeaderView? = null
    private var adacPoiHeaderView: AdacPoiHeaderView? = null
    private var campingHeaderView: CampingHeaderView? = null
    /**
     * The adapter is built once when the fragment is constructed, so the adapter getter returns
     * the same instance on every access.
     */
    private val adapterFactory = createViewModelFactory()
    override val adapter: ItemsAdapter
        get() = adapterFactory
    override val recyclerView: RecyclerView
        get() = binding.poiRv
    override val progressBar: ProgressBar
        get() = binding.loading
    override val adacHeader get() = adacPoiHeaderView
    override val campingHeader get() = campingHeaderView
    override val gasStationHeader get() = gasStationHeaderView
    override val trafficHeader get() = trafficHeaderView
    override val chargingHeader: ChargingPoiHeaderView
        get() = binding.chargingPoiHeaderView
    /**
     * chargingPoiViewModel is read lazily on first access rather than during construction. The
     * cached object then serves both as viewModel and under its own name.
     */
    override val viewModel: MapViewModel by lazy { chargingPoiViewModel }
    override val closeButton: AppCompatImageView
        get() = binding.icon
    val recyclerView2: RecyclerView
        get() = binding.poiRv

    /**
     * Selecting a map marker creates a request on viewModel, which is chargingPoiViewModel.
     */
    override fun onMarkerSelected(marker: MarkerItem) {
        viewModel.createRequest(marker)
    }

    override fun onActionClick() {
        chargingPoiViewModel.dispatchSecondaryAction()
    }

    private fun createViewModelFactory(): ItemsAdapter {
        val builder = ItemsAdapter.Builder()
        // ChargingPoiItem is the only item class registered, matching the class passed to the
        // superclass constructor.
        builder.addFactory(HolderFactory(ChargingPoiItem::class.java, this))
        return builder.build()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.chargingPoiHeaderView.updatePadding(0)
    }

    /**
     * Keeps the fragment so that row callbacks can reach its view model when rows are tapped.
     */
    private class HolderFactory(clazz: Class<*>, private val fragment: ChargingPoiListSheet) :
        ItemFactory(clazz) {

        override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
            // attachToParent is false because the RecyclerView adds the row itself.
            val binding = ChargingStationItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )

            // Row taps call selectPoi on the fragment's chargingPoiViewModel. onMoreClicked is
            // null, so no more-action callback is supplied.
            return ListItemBinders.createChargingStationBinding(
                binding = binding,
                onClick = { item ->
                    fragment.chargingPoiViewModel.selectPoi(item)
                },
                onMoreClicked = null)
        }
    }
}
