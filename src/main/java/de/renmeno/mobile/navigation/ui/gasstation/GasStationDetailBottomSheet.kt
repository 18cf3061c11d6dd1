/*
 * Shows a bottom sheet with the details of one selected gas station: a header with address,
 * distance, favorite, route and options actions, the fuel price list, opening hours, a benefit
 * panel, report links and a pay-at-pump button. onViewCreated sizes the sheet, attaches the price
 * adapter, wires all click handlers and then observes the activity-scoped view model. Its selected
 * location feeds showGasStationDetails, which sets the visibility of every section from the
 * station's fields. Clicks are reported to the listener from viewModel.primaryAction and to
 * GasStationScreen, and map marker taps are matched back to a POI in the view model.
 */
package de.renmeno.mobile.navigation.ui.gasstation

import app.actionsheet.ActionSheetFragment
import app.actionsheet.ActionSheetItem
import recycler.BaseViewHolder
import recycler.ItemsAdapter
import recycler.ViewHolderFactory
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import app.ui.binding.GasPriceItemBinding
import app.ui.binding.PoiDetailsBinding as GasStationDetailBottomSheetBinding
import de.renmeno.mobile.maputils.MapView2
import de.renmeno.mobile.maputils.MarkerItem
import de.renmeno.mobile.navigation.base.binding.FragmentViewBindingProperty
import de.renmeno.mobile.navigation.business.gasstation.GasStationDetailViewModel
import de.renmeno.mobile.navigation.ui.faq.FaqActivity
import app.ext.isVisible
import formatting.DateFormatter
import fuel.FuelPrice
import fuel.FuelType
import app.gasstation.GasStationItem
import app.location.LocationItem
import app.openinghours2.ExpandState
import app.openinghours2.GasStationHourExpandableItemData
import java.time.ZonedDateTime
import app.payment.PaymentLauncher
import app.permission2.LocationPermissionHelper
import gasstation.injection.GasStationPriceVHItem as GasStationPriceItem
import app.di3.LayoutIds
import app.di3.ViewIds
import app.review.ReviewPrompter
import app.state.SnappingPoint
import analytics.tracking.GasStationScreen
import analytics.tracking.WaypointActionListener
import analytics.tracking.WaypointScreenListener
import app.common.collapseHeight
import app.common.expandHeight
import app.common.hide
import app.common.makeInvisible
import app.common.setVisible
import app.common.show

class GasStationDetailBottomSheet : GasStationFragmentHiltBase(LayoutIds.gas_station_detail_bottom_sheet) {

    override fun getScreenName(): String = trackingScreenName

    /**
     * Read again from viewModel.primaryAction on every access, so each handler uses the current
     * listener; when it is null the callbacks are skipped and the rest of the handler still runs.
     */
    private val presenterOrNull: WaypointScreenListener?
        get() = viewModel.primaryAction

    override val sheetController: WaypointActionListener
        get() = GasStationScreen

    override val scrollView: NestedScrollView
        get() { return binding.scrollView }

    /**
     * Must be assigned before onViewCreated, because setUpListeners registers the marker click on
     * it and an unassigned lateinit throws on access.
     */
    override lateinit var mapCoordinator: MapView2

    lateinit var locationPermissionManager: LocationPermissionHelper

    lateinit var appReviewManager: ReviewPrompter

    private lateinit var markerClickedAction: (Any?, Any?) -> Unit
    private val trackingScreenName = "Detail_Gas_Stations"

    /**
     * Bound from requireView, so it is only usable between view creation and onDestroyView.
     */
    override val binding: GasStationDetailBottomSheetBinding by FragmentViewBindingProperty {
        GasStationDetailBottomSheetBinding.bind(it.requireView())
    }

    override val viewModel: GasStationDetailViewModel by activityViewModels()

    /**
     * Pivots at the view's centre (0.5 of its own size) and keeps the final angle through
     * fillAfter, so the chevron stays flipped. The 300 ms duration matches the 300 passed to
     * collapseHeight and expandHeight. The optional listener runs only when the animation ends.
     */
    private fun createRotateAnimation(
        fromRotation: Float,
        toRotation: Float,
        listener: ((Animation) -> Unit)? = null
    ): RotateAnimation {
        val rotate = RotateAnimation(
            fromRotation, toRotation,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        rotate.fillAfter = true
        rotate.duration = 300
        rotate.repeatCount = 0
        rotate.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                listener?.invoke(animation)
            }
        })

        return rotate
    }

    private fun setUpListeners() {
        // Expanding or collapsing the opening hours triggers different listener callbacks; any
        // other state is ignored.
        binding.openingHour.onExpandStateChange = {
            when (it) {
                ExpandState.EXPANDED -> presenterOrNull?.onFavoriteChosen()
                ExpandState.COLLAPSED -> presenterOrNull?.onReset()
                else -> Unit
            }
        }

        binding.benefitContainer.setOnClickListener {
            val rotationAnimation: RotateAnimation
            // The current visibility of the collapsing container sets the direction: visible means
            // collapse with the chevron turning 180 to 0, hidden means expand with it turning 0 to
            // 180.
            if (binding.benefitCollapsingContainer.isVisible()) {
                presenterOrNull?.onHelp()
                binding.benefitCollapsingContainer.collapseHeight(300)

                rotationAnimation = createRotateAnimation(180f, 0f)
            } else {
                presenterOrNull?.onMapPicked()
                binding.benefitCollapsingContainer.expandHeight(300)
                rotationAnimation = createRotateAnimation(0f, 180f)
            }
            binding.benefitCollapseImage.startAnimation(rotationAnimation)
        }

        binding.reportDataButton.setOnClickListener {
            presenterOrNull?.onSearchAgain()
            val items = listOf(ActionSheetItem.REPORT_GAS_STATION_PRICE, ActionSheetItem.REPORT_GAS_STATION_ISSUE)
            showBottomSheetDialog(
                ActionSheetFragment.create(items) {
                    if (it == ActionSheetItem.REPORT_GAS_STATION_PRICE) {
                        presenterOrNull?.onDismiss()
                        // Leaves the action sheet callback without opening a page when no station
                        // is selected or it has no id.
                        val gasStation = viewModel.selectedLocationLiveData.value ?: return@create

                        val id = gasStation.id ?: return@create

                        // The station id is the part after the first underscore
                        val stationId = id.substring(id.indexOf("_").plus(1))
                        // For example, the id "abc_123" gives indexOf 3, so substring(4) yields
                        // "123". With no underscore, indexOf is -1, plus 1 is 0, and the whole id
                        // is used. Only the first underscore splits, so "a_b_c" yields "b_c".
                        val url = "https://www.motorclub.example/verkehr/tanken-kraftstoff-antrieb/kraftstoffpreise/tankstellenpreise-melden/?id=$stationId"
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                    } else if (it == ActionSheetItem.REPORT_GAS_STATION_ISSUE) {
                        presenterOrNull?.onUseCurrentLocation()
                        val gasStation = viewModel.selectedLocationLiveData.value ?: return@create

                        val id = gasStation.id ?: return@create

                        // Same id derivation as the price report; only the target page differs.
                        val stationId = id.substring(id.indexOf("_").plus(1))
                        val url = "https://www.motorclub.example/verkehr/tanken-kraftstoff-antrieb/kraftstoffpreise/tankstellen-infos-aktualisieren/?id=$stationId"

                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                    }
                }
            )
        }

        binding.header.onOptionsClick = {
            initMenu()
        }
        // Tells the view model whether precise location accuracy is currently granted, so it can
        // plan the route accordingly.
        binding.header.onRouteClick = {
            if (locationPermissionManager.isAccuracyGranted()) {
                viewModel.onRouteClicked(true)
            } else {
                viewModel.onRouteClicked(false)
            }
        }
        binding.header.onCloseClick = {
            viewModel.refresh()
        }
        // A review prompt is requested only when the callback reports true.
        binding.header.onFavoriteClick = {
            viewModel.toggleFavorite { granted ->
                if (granted) {
                    appReviewManager.requestReview(requireActivity())
                }
            }
        }

        binding.faq.setOnClickListener {
            GasStationScreen.trackFaqOpen()
            activity?.let {
                it.startActivity(Intent(it, FaqActivity::class.java))
            }
        }

        // Finds the POI whose location, as a geo point, equals the tapped marker's location. The
        // brand name is tracked even when nothing matches, with an empty string. A match is
        // selected in the view model and the sheet snaps to its collapsed state.
        markerClickedAction = { _, marker ->
            val item = viewModel.mapPoisLiveData.value
                ?.firstOrNull { it.location?.toGeoPoint() == (marker as? MarkerItem)?.location }
            val name = item?.name ?: ""
            GasStationScreen.trackGasStationBrandMap(name)
            item?.let {
                viewModel.onLocationClicked(it)
                sheetBehavior?.setState(SnappingPoint.COLLAPSED.state)
            }
        }
        mapCoordinator.setOnMarkerClick(markerClickedAction)
    }

    private fun observeViewModel() {
        viewModel.selectedLocationLiveData.observe(viewLifecycleOwner) {
            // Items without both coordinates set are not shown
            if (it.location.latitude == 0.0 || it.location.longitude == 0.0) return@observe
            // A latitude or longitude of exactly 0.0 skips the update, so the details from the
            // previous emission stay on screen.
            showGasStationDetails(it)
        }
        viewModel.favoritedLiveData.observe(viewLifecycleOwner) {
            binding.header.setFavorite(it)
        }
        viewModel.selectedLocation.observe(viewLifecycleOwner) {
            // With a location present, the header switches to search result mode using the current
            // route mode; otherwise null is passed.
            binding.header.setSearchResultMode(if (it.isPresent) viewModel.stateLiveData.value?.routeMode else null)
        }
    }

    /**
     * Null hides the loading group and its header and returns. Otherwise each section's visibility
     * and listeners are set explicitly, so nothing from a previously shown station stays visible.
     */
    fun showGasStationDetails(gasStation: GasStationItem?) {
        if (gasStation == null) {
            binding.loadingGroup.makeInvisible()
            binding.root.findViewById<View>(ViewIds.loadingGroupHeader).makeInvisible()
            return
        } else {
            binding.root.findViewById<View>(ViewIds.loadingGroupHeader).show()
            binding.lastUpdateTimeContainer.show()
            binding.faq.show()
            binding.dataSource.show()
            val address = gasStation.getDetailedFormattedAddress(this.requireContext())
            binding.header.setAddress(address)
            binding.header.setDistance(gasStation.getDistanceViewData(this.requireContext()))
            // The report links appear only if at least one price comes from the MTSK provider; a
            // null price list counts as none.
            if (gasStation.price?.any { it.provider == FuelPrice.MTSK } == true) {
                binding.reportDataLayout.show()
            } else {
                binding.reportDataLayout.hide()
            }

            if (gasStation.syc == true) {
                binding.benefitContainer.show()
            } else {
                binding.benefitContainer.hide()
            }
            // Natural gas prices carry the station's quality and bio percentage for display; a
            // null price list becomes empty.
            val stationPrices = gasStation.price?.map {
                if (it.type == FuelType.ERDGAS) {
                    GasStationPriceItem(
                        it,
                        GasPriceInfo.ErdgasGasPriceInfo(
                            gasStation.quality, gasStation.bioPercentage
                        )
                    )
                } else {
                    GasStationPriceItem(it)
                }
            } ?: emptyList()

            // Must run before setItems, because it reads the adapter's old items. The recycler is
            // shown when it held nothing and new prices arrive, and hidden when there are none.
            // When both lists are non-empty its visibility is left as it was.
            if (poiAdapter.getItems().isNullOrEmpty() && stationPrices.isNotEmpty()) {
                binding.pricesRecycler.show()
            } else if (stationPrices.isEmpty()) {
                binding.pricesRecycler.hide()
            }
            // Shows the moment of rendering, not a timestamp taken from the station data.
            binding.lastUpdateTime.text = DateFormatter.formatDateTime(
                requireContext(),
                ZonedDateTime.now()
            )

            poiAdapter.setItems(stationPrices)
            // The separator is hidden when the price list is null or empty.
            binding.pricesSeparator.setVisible(!gasStation.price.isNullOrEmpty())

            val openingHour = gasStation.openingHour
            if (openingHour != null) {
                binding.openingHour.show()
                binding.openingHour.setData(
                    GasStationHourExpandableItemData(
                        openingHour,
                        gasStation.open
                    )
                )
            } else {
                binding.openingHour.hide()
            }
            // Pay-at-pump needs a non-blank id. When it shows, the header divider is turned off so
            // the pay-at-pump separator takes its place.
            val showPayAtPump = !gasStation.payAtPumpId.isNullOrBlank()
            binding.payAtPumpInfoContainer.setVisible(showPayAtPump)
            binding.payAtPumpButton.setVisible(showPayAtPump)
            binding.header.setShowDivider(!showPayAtPump)
            binding.payAtPumpSeparator.setVisible(showPayAtPump)
            if (showPayAtPump) {
                binding.payAtPumpButton.setOnClickListener {
                    PaymentLauncher.openPayment(requireContext(), gasStation.payAtPumpId!!)
                }
            } else {
                // Clears the click handler so a station without pay-at-pump cannot open the
                // payment for a previously shown station.
                binding.payAtPumpButton.setOnClickListener(null)
            }
        }
    }

    /**
     * Created once per fragment instance. It has a single factory that inflates a
     * GasStationPriceViewHolder for each GasStationPriceItem.
     */
    private val poiAdapter = ItemsAdapter.Builder()
        .addFactory(object : ViewHolderFactory(GasStationPriceItem::class.java) {
            override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
                return GasStationPriceViewHolder(
                    GasPriceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }
        }).build()

    /**
     * A LocationItem that is not a GasStationItem makes the cast throw; null passes through and
     * hides the loading group.
     */
    override fun displayDetails(locationItem: LocationItem?) {
        showGasStationDetails(locationItem as GasStationItem?)
    }

    /**
     * Starts out disposed, so the dispose call in onDestroyView does nothing when no subscription
     * was ever assigned.
     */
    private var disposable = io.reactivex.rxjava3.disposables.Disposable.disposed()

    override fun onDestroyView() {
        disposable.dispose()
        super.onDestroyView()
    }

    /**
     * The sheet takes half the height ratio. The adapter is attached before the observers start,
     * so the first emitted station can fill the list. Listeners are wired before observing, so
     * handlers exist when details appear.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setSheetHeightFromRatio(0.5f)
        binding.pricesRecycler.setAdapter(poiAdapter)

        setUpListeners()
        observeViewModel()
    }

    companion object
}
