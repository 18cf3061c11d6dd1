/*
 * Shows the camping point-of-interest list in a bottom sheet. The HiltFragment base is given the
 * layout id and a state class, and CampingPageBinding is bound from the fragment's root view
 * whenever it is read. The base type gets the overridden members: adapter, recyclerView,
 * closeButton, progressBar, errorView, the header views and currentPoiType. Rows are CampsiteItem
 * or TorsaVelItem, each built by its own factory inside one ItemsAdapter that is made once per
 * fragment instance. Row taps, the secondary action and marker picks all go to the camping view
 * model.
 */
package app.camping2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.di3.LayoutIds
import app.ui.binding.CampingPageBinding
import app.ui.binding.TorsaVelBinding
import app.ui.binding.CampsiteItemBinding
import camping.pitch.TorsaVelItem
import camping2.CampsiteItem
import sylania.ElroRexState
import de.renmeno.mobile.maputils.MarkerItem
import de.renmeno.mobile.navigation.base.binding.FragmentViewBindingProperty
import de.renmeno.mobile.navigation.business.camping.CampingViewModel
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
import recycler.ItemsAdapter
import recycler.ViewHolderFactory

class CampingBottomSheetFragment : HiltFragment(
    LayoutIds.camping_list_bottom_sheet,
    ElroRexState::class
) {

    /**
     * Binds against requireView(), so reading binding before the view exists, or after it is
     * destroyed, throws IllegalStateException instead of returning null.
     */
    private val bindingDelegate = FragmentViewBindingProperty { fragment: Fragment -> CampingPageBinding.bind(fragment.requireView()) }

    override val binding by bindingDelegate

    private var gasStationHeaderView: GasStationHeaderView? = null

    private var trafficHeaderView: TrafficHeaderView? = null

    private var adacPoiHeaderView: AdacPoiHeaderView? = null

    private var chargingPoiHeaderView: ChargingPoiHeaderView? = null

    /**
     * Fixed to CAMPING. It is only exposed through currentPoiType, so this sheet always reports
     * the camping type.
     */
    private val category = PoiType.CAMPING

    /**
     * Resolved on first access rather than at construction. From then on, onMarkerSelected goes
     * through whatever campingViewModel returned at that moment.
     */
    override val viewModel: CampingViewModel by lazy { campingViewModel }

    /**
     * Built while the fragment is constructed. The factory lambdas only read campingViewModel
     * later, when a row is created or tapped, so nothing here needs the view model up front.
     */
    private val viewModelFactory = createViewModelFactory()

    /**
     * Picks a view holder by item class: CampsiteItem or TorsaVelItem. Both send a click to
     * selectPoi on the camping view model.
     */
    private fun createViewModelFactory() =
        ItemsAdapter.Builder()
            .addFactory(object : ViewHolderFactory(CampsiteItem::class.java) {
                // Each holder inflates its own row with attachToParent false, because RecyclerView
                // attaches the view itself. Attaching here as well would add the row twice.
                override fun createViewHolder(parent: ViewGroup): BaseViewHolder =
                    ListItemBinders.createListBinding(
                        binding = CampsiteItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                        onClick = { campingViewModel.selectPoi(it) }
                    )
            })
            .addFactory(object : ViewHolderFactory(TorsaVelItem::class.java) {
                override fun createViewHolder(parent: ViewGroup): BaseViewHolder =
                    ListItemBinders.createBasicPoiBinding(
                        binding = TorsaVelBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                        onClick = { campingViewModel.selectPoi(it) }
                    )
            })
            .build()

    /**
     * Returns the single adapter built at construction, so every caller shares one adapter and its
     * items.
     */
    override val adapter: ItemsAdapter
        get() = viewModelFactory

    override val closeButton: AppCompatImageView
        get() = binding.closeIcon

    override val recyclerView: RecyclerView
        get() = binding.poiRecyclerView

    val recyclerView2: RecyclerView
        get() = binding.poiRecyclerView

    override val currentPoiType: PoiType
        get() = category

    override fun onActionClick() {
        campingViewModel.dispatchSecondaryAction()
    }

    /**
     * The marker goes to createRequest on the lazily resolved viewModel, while row taps go to
     * selectPoi.
     */
    override fun onMarkerSelected(marker: de.renmeno.mobile.maputils.MarkerItem) {
        viewModel.createRequest(marker)
    }

    fun createBinding(): ViewBinding = throw AbstractMethodError()

    override val adacHeader: AdacPoiHeaderView?
        get() = adacPoiHeaderView

    override val campingHeader: CampingHeaderView
        get() = binding.headerView

    override val chargingHeader: ChargingPoiHeaderView?
        get() = chargingPoiHeaderView

    override val errorView: ExpandingErrorView
        get() = binding.errorView

    override val gasStationHeader: GasStationHeaderView?
        get() = gasStationHeaderView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so the base setup is done first. By this point requireView() succeeds,
        // so binding can be read.
        binding.headerView.updatePadding(0)
    }

    override val progressBar: ProgressBar
        get() = binding.progressBar

    override val trafficHeader: TrafficHeaderView?
        get() = trafficHeaderView
}
