/*
 * Shows the details of one selected campsite in a bottom sheet. The fragment observes an
 * activity-scoped view model and, on each selected location, fills the header, description,
 * availability button, ratings, feature rows, contact rows and media gallery. It then restyles the
 * dividers between the visible contact rows. onViewCreated registers those rows in mediaItems
 * before it starts observing, because every bindPoi call ends by reading that list. Header
 * buttons, the FAQ row and map-marker taps all call back into the view model, and a marker tap
 * also collapses the sheet.
 */
package ui.campsite.detail

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import analytics.tracking.WaypointActionListener
import app.common.dialNumber
import app.common.hide as hideCommon
import app.common.openUrlInCustomTab
import app.common.sendEmail
import app.common.show as showCommon
import app.common.visibleAndApplyIfNotNull
import app.di3.LayoutIds
import app.di3.StringIds
import app.di3.StringResources
import app.ext.hide
import app.ext.isVisible
import app.ext.openUrl
import app.ext.show
import app.gallery.GalleryPreview
import app.location.LocationItem
import app.navlinks.LinkConfig
import app.permission2.LocationPermissionHelper
import app.state.SnappingPoint
import app.theme.AppTheme
import app.utils.getHostOrEmpty
import app.navigation.ui.DividerViewWrapper
import camping2.CampingClassification
import camping2.CampsiteItem
import de.renmeno.mobile.maputils.MapView2
import de.renmeno.mobile.maputils.MarkerItem
import de.renmeno.mobile.navigation.base.binding.FragmentViewBindingProperty
import de.renmeno.mobile.navigation.business.camping.campsite.CampsiteDetailViewModel
import app.ui.binding.CampsiteDetailBinding as CampsiteDetailBottomSheetBinding
import de.renmeno.mobile.navigation.ui.faq.FaqActivity
import de.renmeno.mobile.navigation.ui.shared.OverlayMode
import javax.inject.Inject
import kotlin.jvm.optionals.getOrNull
import ui.text.TextHolders

class CampsiteDetailFragment :
	BottomSheetBaseFragment<CampsiteDetailViewModel, CampsiteDetailBottomSheetBinding>(
		layoutId = LayoutIds.campsite_detail_bottom_sheet
	) {
	private val trackingScreenName: String = "Detail_Camping"
	override fun getScreenName(): String = trackingScreenName

	/**
	 * The binding is built from requireView(), so it can only be read once the fragment has a
	 * view; earlier access throws an IllegalStateException.
	 */
	private val bindingDelegate: FragmentViewBindingProperty<Fragment, CampsiteDetailBottomSheetBinding> =
		FragmentViewBindingProperty<Fragment, CampsiteDetailBottomSheetBinding>({ fragment: Fragment ->
			CampsiteDetailBottomSheetBinding.bind(fragment.requireView())
		})

	override val binding: CampsiteDetailBottomSheetBinding by bindingDelegate

	/**
	 * activityViewModels scopes the view model to the host activity, so it outlives this
	 * fragment's view and is shared with other fragments of that activity.
	 */
	private val viewModelLazy: kotlin.Lazy<CampsiteDetailViewModel> = activityViewModels<CampsiteDetailViewModel>()

	override val viewModel: CampsiteDetailViewModel
		get() = viewModelLazy.value

	@Inject
	lateinit var locationPermissionManager: LocationPermissionHelper

	@Inject
	override lateinit var mapCoordinator: MapView2

	@Inject
	lateinit var couchbaseLinks: LinkConfig

	/**
	 * Assigned in setupClickListeners and then handed to mapCoordinator, so it must not be read
	 * before onViewCreated has run.
	 */
	private lateinit var markerClickedAction: (Any?, Any?) -> Unit

	/**
	 * Holds the divider wrappers of the phone, email, website and FAQ rows in display order;
	 * updateCardStates depends on that order to find each row's next visible neighbour.
	 */
	private val mediaItems: MutableList<DividerViewWrapper> = ArrayList()

	/**
	 * Counts are turned into strings for setFeatureValue, while the boolean flags go to
	 * setFeatureIsEnabled; in each block the row view is the receiver.
	 */
	private fun bindPoiFeatures(campsiteItem: CampsiteItem) {
		binding.numOfParkingSpaces.visibleAndApplyIfNotNull(campsiteItem.numOfParkingSpaces?.toString()) { setFeatureValue(it) }

		binding.numOfMobileHomes.visibleAndApplyIfNotNull(campsiteItem.numOfMobileHomes?.toString()) { setFeatureValue(it) }

		binding.wifiAvailable.visibleAndApplyIfNotNull(campsiteItem.wifiAvailable) { setFeatureIsEnabled(it) }

		binding.nearBeach.visibleAndApplyIfNotNull(campsiteItem.nearBeach) { binding.nearBeach.setFeatureIsEnabled(it) }

		binding.swimmingPool.visibleAndApplyIfNotNull(campsiteItem.swimmingPoolAvailable) { setFeatureIsEnabled(it) }

		binding.petsAllowed.visibleAndApplyIfNotNull(campsiteItem.petsAllowed) { setFeatureIsEnabled(it) }

		binding.restaurantAvailable.visibleAndApplyIfNotNull(campsiteItem.restaurantAvailable) { setFeatureIsEnabled(it) }

		binding.breadServicesAvailable.visibleAndApplyIfNotNull(campsiteItem.breadServiceAvailable) { setFeatureIsEnabled(it) }

		binding.shoppingAvailable.visibleAndApplyIfNotNull(campsiteItem.shoppingAvailable) { setFeatureIsEnabled(it) }

		binding.activitiesForChildren.visibleAndApplyIfNotNull(campsiteItem.activitiesForChildren) { setFeatureIsEnabled(it) }

		// The campcard flag drives the members' discount row.
		binding.discountForMembers.visibleAndApplyIfNotNull(campsiteItem.campcard) {
			setFeatureIsEnabled(it)
		}
	}

	private fun bindContactActions(campsiteItem: CampsiteItem) {
		// Each click listener captures the value from this bind, so a later bindPoi call replaces
		// the listener with one using the new value.
		binding.phone.visibleAndApplyIfNotNull(campsiteItem.phoneNumber) { number ->
			subtext = number
			setOnClickListener { requireActivity().dialNumber(number) }
		}

		binding.email.visibleAndApplyIfNotNull(campsiteItem.emailAddress) { address ->
			subtext = address
			setOnClickListener { requireActivity().sendEmail(address) }
		}

		binding.website.visibleAndApplyIfNotNull(campsiteItem.websiteTrackingUrl) { url ->
			subtext = url.getHostOrEmpty()
			setOnClickListener { requireActivity().openUrl(url) }
		}
	}

	override val scrollView: NestedScrollView
		get() = binding.scrollView

	override val bottomSheetFooter: WaypointActionListener?
		get() = null

	private fun bindDescription(description: String?) {
		binding.descriptionCamping.visibleAndApplyIfNotNull(description) { value ->
			text = value
		}
	}

	private fun bindUrlButton(url: String?) {
		// This uses the same websiteTrackingUrl as the website row, but it opens the page in a
		// custom tab instead of through openUrl.
		binding.checkAvailabilityButton.visibleAndApplyIfNotNull(url) { value ->
			setOnClickListener {
				requireActivity().openUrlInCustomTab(value)
			}
		}
	}

	private fun bindMedia(media: List<app.content.model.MediaItem>) {
		if (media.isEmpty()) {
			binding.mediaHolder.hide()
		} else {
			binding.mediaHolder.show()
			binding.mediaCompose.apply {
				// Disposes the composition when the view tree's lifecycle is destroyed, so the
				// gallery does not outlive the fragment's view.
				setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
				setContent {
					AppTheme {
						// The title is read once from the LiveData's current value at composition
						// time; later name changes do not recompose it.
						GalleryPreview(
							modifier = Modifier.padding(16.dp, 24.dp),
							items = media,
							couchbaseLinks = couchbaseLinks,
							onOpenRequest = ::startActivity,
							title = viewModel.selectedLocationLiveData.value?.name
						)
					}
				}
			}
		}
	}

	private fun bindRatings(adacRating: Double?, userRating: Double?, numOfUserRatings: Int?) {
		// The whole rating block is hidden only when both ratings are missing; otherwise each
		// sub-block is shown or hidden on its own.
		if (adacRating == null && userRating == null) {
			binding.ratingBlock.hideCommon()
		} else {
			binding.ratingBlock.showCommon()

			// Classification rating
			if (adacRating != null) {
				binding.adacRatingBlock.showCommon()
				binding.adacRatingBar.setRating(adacRating)

				// Badge only for ratings that map to a classification
				CampingClassification.fromValue(adacRating)?.let { classification ->
					binding.classificationBadge.showCommon()
					binding.classificationBadge.setClassificationBadge(classification)
				} ?: binding.classificationBadge.hideCommon()
			} else {
				binding.adacRatingBlock.hideCommon()
			}

			// User Rating
			val userRatingText = if (userRating != null && (numOfUserRatings != null && numOfUserRatings != 0)) {
				binding.userRatingBar.showCommon()
				binding.userRatingBar.setRating(userRating)
				listOf(
					TextHolders.pluralText(StringIds.camping_detail_rating_userRatings_format, numOfUserRatings, numOfUserRatings).resolve(requireContext()),
					getString(StringResources.camping_detail_rating_userRatings_rating_format, userRating)
				).joinToString(" ")
			} else {
				binding.userRatingBar.hideCommon()
				TextHolders.pluralText(StringIds.camping_detail_rating_userRatings_format, 0, 0).resolve(requireContext())
			}
			binding.userRatingDescription.text = userRatingText
		}
	}

	fun bindPoi(poi: CampsiteItem?) {
		// A null selection is ignored, leaving the previously bound campsite on screen.
		if (poi == null) return

		binding.header.setAddress(poi.getDetailedFormattedAddress(requireContext()))
		binding.header.setDistance(poi.getDistanceViewData(requireContext()))
		poi.dataProviderLogoUrl?.let(binding.dataSource::loadLogo)

		bindDescription(poi.longDescriptionHtml)
		bindUrlButton(poi.websiteTrackingUrl)
		bindRatings(poi.adacClassificationRating, poi.userRating, poi.numOfRatings)
		bindPoiFeatures(poi)
		bindContactActions(poi)
		bindMedia(poi.media)

		// This must run after bindContactActions, because that step decides which contact rows are
		// visible.
		updateCardStates()
	}

	private fun updateCardStates() {
		// For example, if the email row is hidden, the visible list is phone, website and FAQ:
		// phone and website get a Partial divider, and the last visible row, FAQ, gets a Full one.
		val visibleItems = mediaItems.filter { it.view.isVisible() }
		visibleItems
			.forEachIndexed { index, view ->
				val nextItem = visibleItems.getOrNull(index + 1)
				val nextVisibleSiblingId = nextItem?.view?.id

				view.showDivider(
					if (nextVisibleSiblingId == null) OverlayMode.Full else OverlayMode.Partial
				)
			}
	}

	private fun observeViewModel() {
		viewModel.selectedLocationLiveData.observe(viewLifecycleOwner) { bindPoi(it) }
		viewModel.favoritedLiveData.observe(viewLifecycleOwner) { binding.header.setFavorite(it) }
		// The detail value is unwrapped with getOrNull and cast to a nullable SearchMode before it
		// reaches the header.
		viewModel.detailLiveData.observe(viewLifecycleOwner) { binding.header.setSearchResultMode(it.getOrNull() as app.search.SearchMode?) }
	}

	private fun setupClickListeners() {
		binding.header.onFavoriteClick = { viewModel.toggleFavorite() }
		binding.faq.onClick = { activity?.let { it.startActivity(Intent(it, FaqActivity::class.java)) } }
		binding.header.onCloseClick = { viewModel.refresh() }
		binding.header.onOptionsClick = { openOptions() }
		binding.header.onRouteClick = {
			if (locationPermissionManager.isAccuracyGranted()) {
				viewModel.onRouteClicked(true)
			} else {
				viewModel.onRouteClicked(false)
			}
		}
		// A marker is matched by comparing its location with each map POI's latLng, and the first
		// match wins. With no match, or with no POI list yet, nothing happens.
		markerClickedAction = { _: Any?, marker: Any? ->
			viewModel.mapPoisLiveData.value
				?.firstOrNull { it.location?.latLng == (marker as MarkerItem).location }
				?.let { location ->
					viewModel.onLocationClicked(location)
					// After the selection changes, the sheet collapses so the map stays visible.
					getBottomSheetBehavior()?.setState(SnappingPoint.COLLAPSED.state)
				}
		}
		mapCoordinator.setOnMarkerClick(markerClickedAction)
	}

	private fun clearMediaItems() {
		mediaItems.clear()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		peekRatio = 0.5f
		// The fragment instance and this list can outlive a destroyed view, so the list is cleared
		// first to avoid duplicate rows when the view is recreated.
		clearMediaItems()
		// The order here matches the on-screen order of the rows, which updateCardStates relies
		// on.
		mediaItems.addAll(listOf(binding.phone.bindDividerMode(), binding.email.bindDividerMode(), binding.website.bindDividerMode(), binding.faq.bindDividerMode()))
		setDraggable(false)
		// Observers start after mediaItems is filled, because the first bindPoi call reads it.
		observeViewModel()
		setupClickListeners()
	}

	override fun bindLocation(location: LocationItem?) {
		// The base class's location callback is forwarded with a cast to CampsiteItem, so
		// campsites follow the same path as view-model updates.
		bindPoi(location as CampsiteItem?)
	}
}
