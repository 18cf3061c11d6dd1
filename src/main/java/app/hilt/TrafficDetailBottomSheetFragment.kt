/*
 * Shows one traffic event in a bottom sheet over a map, driven by a TrafficDetailViewModel scoped
 * to the activity. onViewCreated subscribes to the selected location, so each emitted TrafficItem
 * fills the title, label and HTML description. Once layout has run, the sheet's collapsed height
 * is pinned below the separator. Marker taps look up the matching map POI, pass it to the view
 * model and collapse the sheet. Closing refreshes the view model, and destroying the fragment
 * turns traffic off.
 */
package app.hilt

import android.os.Bundle
import android.text.Html
import android.view.View
import analytics.tracking.WaypointActionListener
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import app.location.LocationItem
import app.state.SnappingPoint
import app.traffic.TrafficItem
import app.actionsheet.ActionSheetItem
import de.renmeno.mobile.maputils.MarkerItem
import de.renmeno.mobile.maputils.MapView2
import de.renmeno.mobile.navigation.R
import de.renmeno.mobile.navigation.base.binding.FragmentViewBindingProperty
import de.renmeno.mobile.navigation.business.traffic.TrafficDetailViewModel
import de.renmeno.mobile.navigation.databinding.TrafficDetailBottomSheetBinding
import de.renmeno.mobile.navigation.uxarchpoc.bottomsheet.BottomSheetFragment

/** [BottomSheetFragment] für details about an individual traffic event */
class TrafficDetailBottomSheetFragment :
    HiltFragment(R.layout.traffic_detail_bottom_sheet) {

    override fun getScreenName(): String = "Detail_Traffic"

    /**
     * Binds lazily through requireView, so binding may only be read while the fragment has a view.
     */
    override val binding: TrafficDetailBottomSheetBinding by FragmentViewBindingProperty {
        TrafficDetailBottomSheetBinding.bind(it.requireView())
    }

    /**
     * Scoped to the hosting activity, so the instance outlives this fragment's view.
     */
    private val viewModelDelegate by activityViewModels<TrafficDetailViewModel>()

    override val viewModel: TrafficDetailViewModel
        get() = viewModelDelegate

    /**
     * Must be assigned before onViewCreated, because setupListeners reads it there and an unset
     * lateinit throws.
     */
    override lateinit var mapCoordinator: MapView2

    private var bottomSheetScrollView: NestedScrollView? = null

    override val scrollView: NestedScrollView?
        get() = bottomSheetScrollView

    override val sheetController: WaypointActionListener? get() = null

    private val emptyItems = emptyList<ActionSheetItem>()

    override val menuItems: List<ActionSheetItem> get() = emptyItems


    override fun setupSheet() {
    }

    /**
     * anchors the bottomSheet to the description separator
     */
    private fun anchorToSeparator() {
        alignCollapsedHeightBelowView(binding.uiDescriptionSeparator, pickerValueSource)
    }


    private fun setupListeners() {
        binding.uiClose.setOnClickListener(::onCloseClicked)

        // Markers are matched to POIs by geo point, so a marker that is not a MarkerItem, or that
        // matches no POI, is ignored.
        mapCoordinator.setOnMarkerClick { _, marker ->
            val matchingPoi = viewModel.mapPoisLiveData.value
                ?.firstOrNull { it.location?.toGeoPoint() == (marker as? MarkerItem)?.location }
            if (matchingPoi != null) {
                viewModel.onLocationClicked(matchingPoi)
                sheetBehavior?.setState(SnappingPoint.COLLAPSED.state)
            }
        }
    }

    private fun onCloseClicked(v: View) {
        viewModel.refresh()
    }

    private fun observeTrafficDetail() {
        viewModel.selectedLocationLiveData.observe(viewLifecycleOwner, ::bindTrafficDetail)
    }


    fun bindTrafficDetail(trafficItem: TrafficItem?) {
        if (trafficItem != null) {
            binding.uiTitle.text = trafficItem.type.getLabel(requireContext())

            binding.uiLabel.text = trafficItem.label
            binding.uiDescription.text = Html.fromHtml(
                trafficItem.description,
                Html.FROM_HTML_MODE_COMPACT
            )
            // Posted so that anchoring runs after the new description is laid out and its height
            // is known.
            binding.uiDescription.post { anchorToSeparator() }

        }

    }

    override fun displayDetails(item: LocationItem?) {
        // A non-null item of any other LocationItem type makes this cast throw ClassCastException.
        bindTrafficDetail(item as TrafficItem?)
    }

    override fun onDestroy() {
        // Turns traffic off on the activity-scoped view model before super runs.
        viewModel.setTrafficEnabled(false)

        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeTrafficDetail()
        setupListeners()

        setMainActivityState(false)


    }


}
