package poidetail

import analytics.tracking.WaypointActionListener
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import app.common.dialNumber
import app.common.sendEmail
import app.common.visibleAndApplyIfNotNull
import app.di3.LayoutIds
import app.ext.openUrl
import app.location.LocationItem
import app.navigation.ui.DeeplinkBottomSheetFragment
import app.openinghours2.OpeningHoursItem
import app.ui.binding.PoiDetailBinding
import de.renmeno.mobile.navigation.MainActivity
import de.renmeno.mobile.navigation.base.binding.FragmentViewBindingProperty
import de.renmeno.mobile.navigation.business.adacPoi.AdacPoiDetailViewModel
import de.renmeno.mobile.navigation_shared.logic.adacPoi.AdacPoiItem
import poi.PoiType

/**
 * The club POI detail sheet: address, distance and opening state in the header, the opening
 * hours, and phone, email and website rows that call, write or open the page. The map is the
 * host's (MainActivity's); closing, favorite and route go to the shared detail view model.
 */
class PoiDetailBottomSheet : DeeplinkBottomSheetFragment(LayoutIds.adac_poi_detail_bottom_sheet) {

    override val binding: PoiDetailBinding by FragmentViewBindingProperty { PoiDetailBinding.bind(it.requireView()) }

    override val viewModel: AdacPoiDetailViewModel by activityViewModels()

    override val mapCoordinator get() = (requireActivity() as MainActivity).mapCoordinator

    override val sheetController: WaypointActionListener? get() = null

    override val scrollView: NestedScrollView get() = binding.scrollView

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.header.onCloseClick = { viewModel.dispatchSecondaryAction() }
        binding.header.onFavoriteClick = { viewModel.toggleFavorite() }
        binding.header.onRouteClick = { viewModel.onRouteClicked(true) }
        // The selected club POI with its details (as the other detail sheets bind it).
        viewModel.selectedLocationLiveData.observe(viewLifecycleOwner) { displayDetails(it) }
    }

    override fun displayDetails(result: LocationItem?) {
        val poi = result as? AdacPoiItem ?: return
        binding.header.setAddress(poi.getDetailedFormattedAddress(requireContext()))
        binding.header.setFavorite(poi.isFavorited)
        binding.header.setDistance(poi.getDistanceViewData(requireContext()))
        binding.header.showPoiInfo(PoiType.ADAC, poi.openingHourInfo)
        binding.openingHour.visibleAndApplyIfNotNull(poi.openingHourInfo) { setData(OpeningHoursItem(it)) }
        binding.phone.visibleAndApplyIfNotNull(poi.phoneNumber) { number ->
            subtext = number
            onClick = { requireActivity().dialNumber(number) }
        }
        binding.email.visibleAndApplyIfNotNull(poi.emailAddress) { address ->
            subtext = address
            onClick = { requireActivity().sendEmail(address) }
        }
        binding.website.visibleAndApplyIfNotNull(poi.website) { url ->
            subtext = url
            onClick = { requireActivity().openUrl(url) }
        }
    }
}
