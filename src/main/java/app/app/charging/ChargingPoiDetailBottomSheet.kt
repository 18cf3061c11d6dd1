package app.charging

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import chargingpoi.Charger
import app.charging2.ChargingPoiItem
import chargingpoi.groupByPlugType
import app.common.dialNumber
import app.common.hide
import app.common.makeInvisible
import app.common.show
import de.renmeno.mobile.maputils.MapView2
import de.renmeno.mobile.maputils.MarkerItem
import de.renmeno.mobile.navigation.R
import de.renmeno.mobile.navigation.base.binding.FragmentViewBindingProperty
import de.renmeno.mobile.navigation.business.charging.ChargingPoiDetailViewModel
import de.renmeno.mobile.navigation.databinding.ChargingPoiDetailBottomSheetBinding
import de.renmeno.mobile.navigation.ui.faq.FaqActivity
import de.renmeno.mobile.navigation.ui.shared.OverlayMode
import app.navigation.ui.DividerViewWrapper
import app.ext.isVisible
import app.ext.openUrl
import app.ext.sendEmailFromFragment
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.location.LocationItem
import app.openinghours.PoiDetailOpeningHourInfo
import app.openinghours2.OpeningHoursItem
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import app.permission2.LocationPermissionHelper
import poi.PoiType
import app.state.SnappingPoint
import app.support.ContactEmailBuilder
import analytics.tracking.WaypointActionListener

class ChargingPoiDetailBottomSheet :
    BaseHiltLocationDetailBottomSheet<ChargingPoiDetailViewModel>(R.layout.charging_poi_detail_bottom_sheet) {
    @Inject
    lateinit var emailHelper: ContactEmailBuilder

    @Inject
    lateinit var locationPermissionManager: LocationPermissionHelper

    @Inject
    override lateinit var mapCoordinator: MapView2

    override val screenName: String = "Detail_Charging"

    override val binding: ChargingPoiDetailBottomSheetBinding by FragmentViewBindingProperty {
        ChargingPoiDetailBottomSheetBinding.bind(it.requireView())
    }

    override val viewModel: ChargingPoiDetailViewModel by activityViewModels()

    override fun provideScrollView(): NestedScrollView = binding.uiScrollView

    private lateinit var markerClickedAction: (Any, MarkerItem) -> Unit

    private fun setUpMarkerClick() {
        markerClickedAction = { _, marker ->
            // we want to open the clicked poi item and then collapse the bottom-sheet
            viewModel.selectedLocationLiveData.value?.firstOrNull {
                it.location.toMapLocation() == marker.location
            }?.let {
                viewModel.onLocationClicked(it)
                // Collapses only after the clicked item has been handed to the view model.
                getBottomSheetBehavior()?.snapTo(SnappingPoint.COLLAPSED.percent)
            }
        }

        mapCoordinator.setOnMarkerClick(markerClickedAction)
    }

    override val sheetController: WaypointActionListener?
        get() = null

    override fun displayDetails(detailsUiState: LocationItem?) {
        // Only a ChargingPoiItem or null may be passed; any other LocationItem makes this cast
        // throw.
        bindPoi(detailsUiState as ChargingPoiItem?)
    }

    private fun initUiState() {
        // only bind items that carry a real position
        viewModel.getPoiDetailLiveData().observe(
            viewLifecycleOwner,
        ) { uiState ->
            if (uiState.location.latitude != 0.0 &&
                uiState.location.longitude != 0.0
            ) {
                bindPoi(uiState)
            }
        }
    }

    private fun bindAddressClick(poi: ChargingPoiItem) {
        binding.reportDataButton.setOnClickListener { view ->
            composeReportEmail(poi = poi, fragment = this@ChargingPoiDetailBottomSheet, view = view)
        }
    }

    private fun composeReportEmail(poi: ChargingPoiItem, fragment: ChargingPoiDetailBottomSheet, view: View) {
        val detailedAddress = poi.getDetailedFormattedAddress(
            fragment.requireContext(),
        )

        // Null stationName or name are dropped, so the footer only has lines for values that
        // exist, each ending with the platform line separator.
        val footer = listOfNotNull(
            poi.stationName,
            detailedAddress.addressText,
            poi.name,
            fragment.getString(
                R.string.charging_detail_report_email_id_format,
                poi.id,
            ),
        )
            .joinToString(separator = System.lineSeparator())

        // fetchUserData runs in the view model's scope, and the email is sent only after it
        // returns. The body is the footer, a blank line, then the user info.
        fragment.viewModel.viewModelScope.launch {
            val userData = fragment.emailHelper.fetchUserData()
            val userInfo = fragment.emailHelper.buildEmailBody(
                context = fragment.requireContext(),
                userData = userData,
            )

            val emailText = fragment.getString(
                R.string.charging_detail_report_email_message_format,
                footer + System.lineSeparator() + System.lineSeparator() + userInfo,
            )

            fragment.sendEmailFromFragment(
                to = fragment.getString(R.string.charging_detail_report_email_recipient),
                subject = fragment.getString(R.string.charging_detail_report_email_subject),
                text = emailText,
            )
        }
    }

    private fun initListeners() {
        binding.faqAction.setOnClick {
            activity?.run {
                startActivity(Intent(this, FaqActivity::class.java))
            }
        }
        binding.header.setOnFavoriteClick {
            viewModel.toggleFavorite()
        }
        binding.header.setOnCloseClick {
            viewModel.onCloseClicked()
        }
        binding.header.setOnOptionsClick {
            onOptionsClicked()
        }
        binding.header.setOnRouteClick {
            // Hands the current permission state to the view model and leaves the route handling
            // to it.
            if (locationPermissionManager.isLocationPermissionGranted()) {
                viewModel.onRouteClicked(true)
            } else {
                viewModel.onRouteClicked(false)
            }
        }
    }

    private fun bindPlugTypes(plugTypes: List<String>?) {
        // An empty list hides the row, just as null does.
        plugTypes?.filterNotNull()?.takeIf { it.isNotEmpty() }?.let {
            binding.accessAction.show()
            binding.accessAction.setSubtext(it.joinToString())
        } ?: run {
            binding.accessAction.hide()
        }
    }

    private fun bindName(name: String?) {
        name?.let {
            binding.additionalInfo.show()
            binding.additionalInfo.setText(it)
        } ?: run {
            binding.additionalInfo.hide()
        }
    }

    private fun bindOpeningTime(openingTime: LocalDateTime?) {
        openingTime?.let {
            binding.lastUpdateAction.show()
            binding.lastUpdateAction.setSubtext(
                it.format(DateTimeFormatter.ofPattern("dd.MM.yyyy, HH:mm")),
            )
        } ?: run {
            binding.lastUpdateAction.hide()
        }
    }

    private fun bindDescription(description: String?) {
        description?.let {
            binding.licenseAction.show()
            binding.licenseAction.setSubtext(it)
        } ?: run {
            binding.licenseAction.hide()
        }
    }

    private fun bindChart(chart: PoiDetailOpeningHourInfo?) {
        chart?.let {
            binding.openingHours.show()
            binding.openingHours.setData(OpeningHoursItem(it))
            binding.openingHours.startUpdates()
        } ?: run {
            binding.openingHours.hide()
        }
    }

    private fun bindOperator(operator: String?) {
        operator?.let {
            binding.operatorNotes.show()
            binding.operatorNotes.setText(it)
        } ?: run {
            binding.operatorNotes.hide()
        }
    }

    private fun bindPhone(phone: String?) {
        phone?.let { phoneNumber ->
            binding.operatorWebsite.show()
            binding.operatorWebsite.setText(phoneNumber)
            binding.operatorWebsite.setOnClick {
                openUrl(requireActivity(), phoneNumber)
            }
        } ?: run {
            binding.operatorWebsite.hide()
        }
    }

    private fun bindEmail(email: String?) {
        email?.let { emailText ->
            binding.paymentUrlAction.show()
            binding.paymentUrlAction.setText(emailText)
            binding.paymentUrlAction.setOnClick {
                openUrl(requireActivity(), emailText)
            }
        } ?: run {
            binding.paymentUrlAction.hide()
        }
    }

    private fun bindAmenities(payments: List<String>?, hasLink: Boolean) {
        payments?.filterNotNull()?.takeIf { it.isNotEmpty() }?.let { paymentList ->
            binding.paymentType.show()
            binding.paymentType.setSubtext(paymentList.joinToString())

            if (!hasLink) {
                binding.paymentType.setDividerMode(OverlayMode.Partial)
            }
        } ?: run {
            binding.paymentType.hide()
        }
    }

    private fun bindWebsite(website: String?) {
        website?.let { webUrl ->
            binding.phone.show()
            binding.phone.setSubtext(webUrl)
            binding.phone.setOnClick {
                dialNumber(requireActivity(), webUrl)
            }
        } ?: run {
            binding.phone.hide()
        }
    }

    private fun bindConnectors(chargers: List<Charger>?) {
        // A null or empty list leaves the plug views as they were; nothing is hidden here.
        if (!chargers.isNullOrEmpty()) {
            binding.linearPlugs.show()
            binding.separatorTopPlugs.root.show()
            binding.separatorBottomPlugs.root.show()
            // Clears the rows from an earlier bind so rebinding does not append duplicates.
            binding.linearPlugs.removeAllViews()
            val plugTypes = groupByPlugType(chargers)
            // sorted by plug type, then by descending power
            val groups = plugTypes.entries
                .sortedWith(
                    compareBy(
                        { entry -> entry.key.first },
                        { entry -> entry.key.second?.let { -it } },
                    ),
                )

            groups.forEach { entry ->
                val plugItem = ChargingPlugView(requireContext()).apply {
                    this.bind(
                        plugType = entry.key.first,
                        count = entry.value.size,
                        powerKw = entry.key.second,
                    )
                }
                binding.linearPlugs.addView(plugItem)
            }
        }
    }

    fun bindPoi(poi: ChargingPoiItem?) {
        poi?.let {
            binding.root.findViewById<View?>(R.id.loadingGroupHeader).run {
                show()
            }

            val detailedAddress = poi.getDetailedFormattedAddress(requireContext())
            binding.header.setAddress(detailedAddress)
            binding.header.setDistance(it.getFormattedDistance(requireContext()))
            binding.header.showPoiInfo(PoiType.CHARGING, it.openingHourInfo)
            binding.header.setAdditionalInfo(listOfNotNull(poi.stationName))

            // A null logo URL leaves the logo view as it is.
            poi.dataProviderLogoUrl?.let { dataSource ->
                binding.dataSource.loadLogo(dataSource)
            }

            // details
            bindConnectors(it.chargers)
            bindPlugTypes(it.accessTypeNames)
            // The payment row's divider depends on whether a payment URL row will follow it.
            bindAmenities(it.paymentTypes, it.paymentUrl != null)
            bindEmail(it.paymentUrl)
            bindName(it.additionalInfo)
            bindOperator(it.notes)
            bindChart(it.openingHourInfo)
            bindWebsite(it.phoneNumber)
            bindPhone(it.operatorUrl)
            bindOpeningTime(it.lastUpdateDateTime)
            bindDescription(it.license)

            bindAddressClick(poi)
            applySectionDividers()
        } ?: run {
            // With no item, both loading views are made invisible rather than bound.
            binding.loadingGroup.makeInvisible()
            binding.root.findViewById<View?>(R.id.loadingGroupHeader).run {
                makeInvisible()
            }
        }
    }

    private val sections = mutableListOf<DividerViewWrapper>()

    private fun populateSections() {
        sections.clear()
        sections.addAll(
            listOf(
                binding.accessAction.dividerItem(),
                binding.paymentType.dividerItem(),
                binding.paymentUrlAction.dividerItem(),
                binding.openingHours.dividerItem(),
                binding.additionalInfo.dividerItem(),
                binding.operatorNotes.dividerItem(),
                binding.phone.dividerItem(),
                binding.operatorWebsite.dividerItem(),
                binding.lastUpdateAction.dividerItem(),
                binding.licenseAction.dividerItem(),
                binding.faqAction.dividerItem(),
            ),
        )
    }

    /**
     * Runs after every bindPoi, once visibility is final, so its modes replace any divider mode a
     * row set earlier. Reads sections, so it sets no dividers until populateSections has run.
     * Example: visible accessAction, paymentType, paymentUrlAction, faqAction give Partial, None,
     * Full, Full.
     */
    private fun applySectionDividers() {
        val visibleViews = sections.filter { it.view.isVisible() }

        visibleViews.forEachIndexed { index, element ->
            val next = visibleViews.getOrNull(index + 1)?.view?.id
            val current = element.view.id
            // The row just above faqAction and the last visible row get Full, paymentType gets
            // None when paymentUrlAction follows it, and every other row gets Partial.
            val mode = when {
                next == binding.faqAction.id -> {
                    OverlayMode.Full
                }
                next == binding.paymentUrlAction.id && current == binding.paymentType.id -> {
                    OverlayMode.None
                }
                next != null -> {
                    OverlayMode.Partial
                }
                else -> {
                    OverlayMode.Full
                }
            }
            element.showDivider(mode)
        }
    }

    private fun setupViewModelObservers() {
        viewModel.getFavoriteLiveData().observe(
            viewLifecycleOwner,
        ) {
            binding.header.setFavorite(it)
        }

        viewModel.getPoiLiveData().observe(viewLifecycleOwner) {
            binding.header.setSearchResultMode(it.takeIf { it.isPresent }?.get())
        }
    }

    override fun onPause() {
        super.onPause()
        val uiState = viewModel.getPoiDetailLiveData().value
        uiState?.let {
            // Stops updates only when opening hours exist, which matches bindChart, the only place
            // that starts them on bind.
            if (it.openingHourInfo != null) {
                binding.openingHours.stopUpdates()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val uiState = viewModel.getPoiDetailLiveData().value
        uiState?.let {
            // Restarts the updates stopped in onPause, under the same condition.
            if (it.openingHourInfo != null) {
                binding.openingHours.startUpdates()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setPeekRatio(.5f)
        // Must run before initUiState, because each bound item calls applySectionDividers, which
        // only walks this list.
        populateSections()
        setDraggable(false)
        initUiState()
        setupViewModelObservers()
        initListeners()
        // Registers this sheet's handler on the injected map, so a marker click opens the matching
        // item in this sheet.
        setUpMarkerClick()
    }
}
