/*
 * Shows the detail bottom sheet for a charging location. It takes a ChargingPoiItem from the
 * activity-scoped view model and fills in the header and a column of optional rows; each row is
 * shown when its value is present and hidden otherwise. Items reach bindPoi from the
 * selectedLocationLiveData observer or through displayDetails. Every bind ends by recomputing
 * divider modes from whichever rows are visible, so populateSections must run before the first
 * bind. Map marker taps find the matching item in mapPoisLiveData and pass it to the view model,
 * and the report button builds a prefilled email.
 */
package app.charging

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.charging2.Charger
import app.charging2.ChargingPoiItem
import app.charging2.groupByLocation
import app.charging.plug.ChargingPlugType
import app.common.dialNumber
import app.common.hide
import app.common.makeInvisible
import app.common.show
import de.renmeno.mobile.maputils.MapView2
import de.renmeno.mobile.maputils.MarkerItem
import de.renmeno.mobile.navigation.R
import de.renmeno.mobile.navigation.base.binding.FragmentViewBindingProperty
import de.renmeno.mobile.navigation.business.charging.ChargingPoiDetailViewModel
import app.ui.binding.PoiDetailBinding2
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

    override fun getScreenName(): String = "Detail_Charging"

    override val binding: PoiDetailBinding2 by FragmentViewBindingProperty {
        PoiDetailBinding2.bind(it.requireView())
    }

    /**
     * activityViewModels scopes the view model to the host activity, so the selection, favorite
     * and route state outlive this sheet's view.
     */
    override val viewModel: ChargingPoiDetailViewModel by activityViewModels()

    override fun provideScrollView(): NestedScrollView = binding.scrollView

    private lateinit var markerClickedAction: (Any?, Any?) -> Unit

    /**
     * A marker matches an item only when both coordinates are exactly equal as doubles, and the
     * first match wins. The marker argument must be a MarkerItem, because the cast throws for any
     * other type. Taps with no match do nothing.
     */
    private fun setUpMarkerClick() {
        markerClickedAction = { _, marker ->
            // we want to open the clicked poi item and then collapse the bottom-sheet
            viewModel.mapPoisLiveData.value?.firstOrNull {
                (marker as MarkerItem).location.let { at -> it.location?.lat == at.latitude && it.location?.lon == at.longitude }
            }?.let {
                viewModel.onLocationClicked(it)
                // The sheet collapses only after the view model has been told about the new
                // location, and only when a match was found.
                getBottomSheetBehavior()?.setState(SnappingPoint.COLLAPSED.state)
            }
        }

        mapCoordinator.setOnMarkerClick(markerClickedAction)
    }

    override val sheetController: WaypointActionListener?
        get() = null

    override fun displayDetails(detailsUiState: LocationItem?) {
        // A null value goes to bindPoi's null branch, which hides the loading views. A non-null
        // value of any other LocationItem type fails the cast.
        bindPoi(detailsUiState as ChargingPoiItem?)
    }

    private fun initUiState() {
        // only bind items that carry a real position
        viewModel.selectedLocationLiveData.observe(
            viewLifecycleOwner,
        ) { uiState ->
            if (uiState.location.latitude != 0.0 &&
                uiState.location.longitude != 0.0
            ) {
                bindPoi(uiState)
            }
        }
    }

    /**
     * Every bindPoi replaces this listener, so a report always describes the item that was bound
     * last.
     */
    private fun bindAddressClick(poi: ChargingPoiItem) {
        binding.reportDataButton.setOnClickListener { view ->
            composeReportEmail(poi = poi, fragment = this@ChargingPoiDetailBottomSheet, view = view)
        }
    }

    private fun composeReportEmail(poi: ChargingPoiItem, fragment: ChargingPoiDetailBottomSheet, view: View) {
        val detailedAddress = poi.getDetailedFormattedAddress(
            fragment.requireContext(),
        )

        // listOfNotNull drops missing parts before joining. For example, a null stationName with
        // address line X and name Y gives three lines: X, Y, then the formatted id line.
        val footer = listOfNotNull(
            poi.stationName,
            detailedAddress.addressLine,
            poi.name,
            fragment.getString(
                R.string.charging_detail_report_email_id_format,
                poi.id,
            ),
        )
            .joinToString(separator = System.lineSeparator())

        // fetchUserData runs in the view lifecycle's scope, and the email is sent only after it
        // returns. The body is the footer, a blank line, then the user info.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            // fetchUserData suspends. If the view is destroyed first, the lifecycle scope is
            // cancelled and no email is sent.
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
                mailAddress = fragment.getString(R.string.charging_detail_report_email_recipient),
                subject = fragment.getString(R.string.charging_detail_report_email_subject),
                text = emailText,
            )
        }
    }

    private fun initListeners() {
        // activity?.run makes the tap a no-op when the fragment is detached.
        binding.faqAction.onClick = {
            activity?.run {
                startActivity(Intent(this, FaqActivity::class.java))
            }
        }
        binding.header.onFavoriteClick = {
            viewModel.toggleFavorite()
        }
        binding.header.onCloseClick = {
            viewModel.dispatchSecondaryAction()
        }
        binding.header.onOptionsClick = {
            initMenu()
        }
        binding.header.onRouteClick = {
            if (locationPermissionManager.isAccuracyGranted()) {
                viewModel.onRouteClicked(true)
            } else {
                viewModel.onRouteClicked(false)
            }
        }
    }

    private fun bindPlugTypes(plugTypes: List<String>?) {
        // An empty list hides the row just like null does. Otherwise the entries are joined with
        // the default ", " separator.
        plugTypes?.filterNotNull()?.takeIf { it.isNotEmpty() }?.let {
            binding.accessAction.show()
            binding.accessAction.subtext = it.joinToString()
        } ?: run {
            binding.accessAction.hide()
        }
    }

    private fun bindName(name: String?) {
        name?.let {
            binding.additionalInfo.show()
            binding.additionalInfo.text = it
        } ?: run {
            binding.additionalInfo.hide()
        }
    }

    /**
     * Formats lastUpdateDateTime as day.month.year, hour:minute on a zero-padded 24-hour clock.
     */
    private fun bindOpeningTime(openingTime: LocalDateTime?) {
        openingTime?.let {
            binding.lastUpdateAction.show()
            binding.lastUpdateAction.subtext = it.format(DateTimeFormatter.ofPattern("dd.MM.yyyy, HH:mm"))
        } ?: run {
            binding.lastUpdateAction.hide()
        }
    }

    private fun bindDescription(description: String?) {
        description?.let {
            binding.licenseAction.show()
            binding.licenseAction.subtext = it
        } ?: run {
            binding.licenseAction.hide()
        }
    }

    /**
     * The refresh started here is paused and restarted by onPause and onResume while the selection
     * has opening hours.
     */
    private fun bindChart(chart: PoiDetailOpeningHourInfo?) {
        chart?.let {
            binding.openingHours.show()
            binding.openingHours.setData(OpeningHoursItem(it))
            binding.openingHours.scheduleRefresh()
        } ?: run {
            binding.openingHours.hide()
        }
    }

    private fun bindOperator(operator: String?) {
        operator?.let {
            binding.operatorNotes.show()
            binding.operatorNotes.text = it
        } ?: run {
            binding.operatorNotes.hide()
        }
    }

    /**
     * bindPoi passes operatorUrl here, and the operatorWebsite row opens it as a URL.
     */
    private fun bindPhone(phone: String?) {
        phone?.let { phoneNumber ->
            binding.operatorWebsite.show()
            binding.operatorWebsite.text = phoneNumber
            binding.operatorWebsite.onClick = {
                requireActivity().openUrl(phoneNumber)
            }
        } ?: run {
            binding.operatorWebsite.hide()
        }
    }

    /**
     * bindPoi passes paymentUrl here, and the goToPaymentUrl row opens it.
     */
    private fun bindEmail(email: String?) {
        email?.let { emailText ->
            binding.goToPaymentUrl.show()
            binding.goToPaymentUrl.text = emailText
            binding.goToPaymentUrl.onClick = {
                requireActivity().openUrl(emailText)
            }
        } ?: run {
            binding.goToPaymentUrl.hide()
        }
    }

    /**
     * bindPoi passes paymentTypes here, with hasLink set when a payment URL exists. An empty list
     * hides the row.
     */
    private fun bindAmenities(payments: List<String>?, hasLink: Boolean) {
        payments?.filterNotNull()?.takeIf { it.isNotEmpty() }?.let { paymentList ->
            binding.paymentType.show()
            binding.paymentType.subtext = paymentList.joinToString()

            if (!hasLink) {
                binding.paymentType.dividerMode = OverlayMode.Partial
            }
        } ?: run {
            binding.paymentType.hide()
        }
    }

    /**
     * bindPoi passes phoneNumber here, and the phone row dials it.
     */
    private fun bindWebsite(website: String?) {
        website?.let { webUrl ->
            binding.phone.show()
            binding.phone.subtext = webUrl
            binding.phone.onClick = {
                requireActivity().dialNumber(webUrl)
            }
        } ?: run {
            binding.phone.hide()
        }
    }

    private fun bindConnectors(chargers: List<Charger>?) {
        // A null or empty list hides the plug views.
        if (!chargers.isNullOrEmpty()) {
            binding.linearPlugs.show()
            binding.separatorTopPlugs.root.show()
            binding.separatorBottomPlugs.root.show()
            // Old plug views are cleared first so that rebinding does not stack duplicates.
            binding.linearPlugs.removeAllViews()
            // Each group is keyed by a (plug type, power) pair, and the number of chargers in a
            // group becomes the shown availability.
            val plugTypes = chargers.groupByLocation()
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
                    // A null plug type is shown as OTHERS but keeps its null sort position at the
                    // front.
                    this.bind(
                        plugType = entry.key.first ?: ChargingPlugType.OTHERS,
                        availability = entry.value.size,
                        power = entry.key.second,
                    )
                }
                binding.linearPlugs.addView(plugItem)
            }
        } else {
            binding.linearPlugs.hide()
            binding.separatorTopPlugs.root.hide()
            binding.separatorBottomPlugs.root.hide()
        }
    }

    /**
     * A null item makes the loading group and header invisible rather than gone, so their layout
     * space stays reserved.
     */
    fun bindPoi(poi: ChargingPoiItem?) {
        poi?.let {
            binding.root.findViewById<View?>(R.id.loadingGroupHeader).run {
                show()
            }

            val detailedAddress = poi.getDetailedFormattedAddress(requireContext())
            binding.header.setAddress(detailedAddress)
            binding.header.setDistance(it.getDistanceViewData(requireContext()))
            binding.header.showPoiInfo(PoiType.CHARGING, it.openingHourInfo)
            binding.header.setAdditionalInfo(listOfNotNull(poi.stationName))

            poi.dataProviderLogoUrl?.let { dataSource ->
                binding.dataSource.loadLogo(dataSource)
            }

            // details
            bindConnectors(it.chargers)
            // The order matters only in one way: every row's visibility must be settled before
            // applySectionDividers reads it.
            bindPlugTypes(it.accessTypeNames)
            // The second argument only records whether a payment URL exists, and it decides the
            // divider that bindAmenities sets.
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
            binding.loadingGroup.makeInvisible()
            binding.root.findViewById<View?>(R.id.loadingGroupHeader).run {
                makeInvisible()
            }
        }
    }

    /**
     * The order of this list defines which visible row counts as next in applySectionDividers.
     */
    private val sections = mutableListOf<DividerViewWrapper>()

    private fun populateSections() {
        sections.clear()
        // openingHours gets its divider wrapper from createDividerModeDelegate, while every other
        // row uses bindDividerMode.
        sections.addAll(
            listOf(
                binding.accessAction.bindDividerMode(),
                binding.paymentType.bindDividerMode(),
                binding.goToPaymentUrl.bindDividerMode(),
                binding.openingHours.createDividerModeDelegate(),
                binding.additionalInfo.bindDividerMode(),
                binding.operatorNotes.bindDividerMode(),
                binding.phone.bindDividerMode(),
                binding.operatorWebsite.bindDividerMode(),
                binding.lastUpdateAction.bindDividerMode(),
                binding.licenseAction.bindDividerMode(),
                binding.faqAction.bindDividerMode(),
            ),
        )
    }

    /**
     * Only visible rows are considered. A row above faqAction gets a full divider, paymentType
     * directly above goToPaymentUrl gets none, other rows get partial, and the last row gets full.
     * For example, visible paymentType, goToPaymentUrl, phone and faqAction give None, Partial,
     * Full, Full.
     */
    private fun applySectionDividers() {
        val visibleViews = sections.filter { it.view.isVisible() }

        visibleViews.forEachIndexed { index, element ->
            val next = visibleViews.getOrNull(index + 1)?.view?.id
            val current = element.view.id
            val mode = when {
                next == binding.faqAction.id -> {
                    OverlayMode.Full
                }
                next == binding.goToPaymentUrl.id && current == binding.paymentType.id -> {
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
        viewModel.favoritedLiveData.observe(
            viewLifecycleOwner,
        ) {
            binding.header.setFavorite(it)
        }

        viewModel.stateLiveData.observe(viewLifecycleOwner) {
            binding.header.setSearchResultMode(it.routeMode)
        }
    }

    /**
     * Pausing and resuming depend on the current selectedLocationLiveData value, matching where
     * bindChart starts the refresh.
     */
    override fun onPause() {
        super.onPause()
        val uiState = viewModel.selectedLocationLiveData.value
        uiState?.let {
            if (it.openingHourInfo != null) {
                binding.openingHours.cancelRefresh()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val uiState = viewModel.selectedLocationLiveData.value
        uiState?.let {
            if (it.openingHourInfo != null) {
                binding.openingHours.scheduleRefresh()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passes a half-height ratio of 0.5 to the base sheet.
        observeHalfHeightRatio(.5f)
        // populateSections has to run before the observers and listeners that can lead to bindPoi,
        // because applySectionDividers reads the list it fills.
        populateSections()
        initUiState()
        setupViewModelObservers()
        initListeners()
        setUpMarkerClick()
    }
}
