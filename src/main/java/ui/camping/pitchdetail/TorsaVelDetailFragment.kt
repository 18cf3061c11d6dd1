/*
 * Shows the detail bottom sheet for a selected TorsaVelItem. After the view is created, it
 * observes the activity-scoped view model's selected location, favorite state and detail data.
 * Each time a location arrives, it rebinds the header, contact actions, water and disposal
 * features and media gallery. Header, FAQ and map-marker clicks go back to the view model, which
 * answers through the same LiveData. The lateinit map, permission helper and LinkConfig must be
 * assigned before onViewCreated runs, a route is tapped or media is bound, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
package ui.camping.pitchdetail

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import app.common.dialNumber
import app.common.openUrlInCustomTab
import app.common.sendEmail
import app.common.visibleAndApplyIfNotNull
import app.di3.LayoutIds
import app.ext.hide
import app.ext.isVisible
import app.ext.openUrl
import app.ext.show
import app.content.model.MediaItem as Media
import app.gallery.GalleryPreview
import app.location.LocationItem
import app.navigation.ui.DividerViewWrapper
import app.navlinks.LinkConfig
import analytics.tracking.WaypointActionListener
import app.permission2.LocationPermissionHelper
import app.state.SnappingPoint
import app.theme.AppTheme
import app.utils.getHostOrEmpty
import camping.pitch.TorsaVelItem
import de.renmeno.mobile.maputils.MapView2
import de.renmeno.mobile.maputils.MarkerItem
import de.renmeno.mobile.navigation.base.binding.FragmentViewBindingProperty
import de.renmeno.mobile.navigation.business.camping.torsaVel.TorsaVelDetailViewModel
import app.ui.binding.BlackwaterPoiBinding as TorsaVelDetailBottomSheetBinding
import de.renmeno.mobile.navigation.ui.faq.FaqActivity
import de.renmeno.mobile.navigation.ui.shared.OverlayMode
import de.renmeno.mobile.navigation_shared.logic.camping.torsaVel.model.WasteDisposalType
import de.renmeno.mobile.navigation_shared.logic.camping.torsaVel.model.WaterSupplyType
import location.LocationAccuracy
import ui.campsite.detail.BottomSheetBaseFragment

class TorsaVelDetailFragment :
    BottomSheetBaseFragment<TorsaVelDetailViewModel, TorsaVelDetailBottomSheetBinding>(LayoutIds.camping_pitch_detail_bottom_sheet) {

    /**
     * Built from the fragment's root view, so it can only be read while that view exists, between
     * onCreateView and onDestroyView.
     */
    override val binding: TorsaVelDetailBottomSheetBinding by FragmentViewBindingProperty {
        TorsaVelDetailBottomSheetBinding.bind(it.requireView())
    }

    /**
     * activityViewModels hands back the instance owned by the host activity, so selection and
     * favorite state outlive this fragment and are shared with its sibling fragments.
     */
    override val viewModel: TorsaVelDetailViewModel by activityViewModels()

    override lateinit var mapCoordinator: MapView2

    lateinit var locationPermissionManager: LocationPermissionHelper

    lateinit var couchbaseLinks: LinkConfig

    /**
     * Assigned in setupClickListeners; reading it earlier throws.
     */
    private lateinit var markerClickedAction: (Any?, Any?) -> Unit

    /**
     * Wrappers whose divider style updateItemPositions recomputes; cleared on every view creation
     * so wrappers from an earlier view are not carried over.
     */
    private val mediaItems: ArrayList<DividerViewWrapper> = ArrayList()

    private val screenName = "Detail_Camping"

    override fun getScreenName(): String {
        return screenName
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        peekRatio = 0.5f
        clearMediaItems()
        setDraggable(false)
        // Observers are tied to viewLifecycleOwner, so they are removed with the view, and a
        // recreated view does not stack duplicate callbacks.
        observeViewModel()
        setupClickListeners()
    }

    private fun observeViewModel() {
        // A null selection reaches bindPitch, which ignores it, so the sheet keeps its previous
        // content.
        viewModel.selectedLocationLiveData.observe(viewLifecycleOwner) {
            bindPitch(it)
        }

        viewModel.favoritedLiveData.observe(viewLifecycleOwner) {
            binding.poiHeader.setFavorite(it)
        }

        viewModel.detailLiveData.observe(viewLifecycleOwner) {
            // The Optional is unwrapped with orElse(null) and cast to SearchMode?: an empty
            // Optional passes null, and a value of any other type throws ClassCastException.
            binding.poiHeader.setSearchResultMode(it.orElse(null) as app.search.SearchMode?)
        }
    }

    private fun setupClickListeners() {
        binding.apply {
            poiHeader.onFavoriteClick = { viewModel.toggleFavorite() }
            faqAction.onClick = { activity?.let { it.startActivity(Intent(it, FaqActivity::class.java)) } }
            poiHeader.onCloseClick = { viewModel.refresh() }
            poiHeader.onOptionsClick = { hideBottomSheet() }
            poiHeader.onRouteClick = {
                val isPreciseLocationEnabled = locationPermissionManager.isAccuracyGranted(LocationAccuracy.PRECISE)
                viewModel.onRouteClicked(isPreciseLocationEnabled)
            }
        }

        // Matches the tapped marker to a POI by comparing each POI's latLng with the marker's
        // location; the first match wins, and a null list or no match does nothing. The cast fails
        // for anything that is not a MarkerItem.
        markerClickedAction = { tag, marker ->
            viewModel.mapPoisLiveData.value
                ?.find { it.location?.latLng == (marker as MarkerItem).location }
                ?.also { location ->
                    viewModel.onLocationClicked(location)
                    // The chosen location comes back through selectedLocationLiveData, which
                    // rebinds the sheet through bindPitch.
                    getBottomSheetBehavior()?.setState(SnappingPoint.COLLAPSED.state)
                }
        }

        mapCoordinator.setOnMarkerClick(markerClickedAction)
    }

    override fun bindLocation(location: LocationItem?) {
        // Callers must pass a TorsaVelItem or null; any other LocationItem subtype fails this
        // cast.
        bindPitch(location as TorsaVelItem?)
    }

    private fun updateItemPositions() {
        // Each visible item gets Partial when another visible item follows it and Full when it is
        // last; with visible A, B, C, the result is A Partial, B Partial, C Full.
        mediaItems.visibleOnly().forEachIndexed { index, item ->
            val next = mediaItems.visibleOnly().getOrNull(index + 1)?.view?.id
            item.view.id
            item.showDivider(if (next == null) OverlayMode.Full else OverlayMode.Partial)
        }
    }

    /**
     * Visibility is read at call time, so callers must run this after the bind steps that show or
     * hide views.
     */
    private fun ArrayList<DividerViewWrapper>.visibleOnly() =
        filter { item -> item.view.isVisible() }

    override val scrollView: NestedScrollView get() = binding.scrollView

    /**
     * Null tells the base class this sheet has no footer.
     */
    override val bottomSheetFooter: WaypointActionListener? get() = null

    /**
     * Every bind helper below overwrites its own views, so rebinding with a new pitch replaces the
     * old values rather than adding to them.
     */
    fun bindPitch(pitch: TorsaVelItem?) {
        if (pitch != null) {
            binding.poiHeader.setAddress(pitch.getDetailedFormattedAddress(requireContext()))
            binding.poiHeader.setDistance(pitch.getDistanceViewData(requireContext()))

            // A null logo URL skips loading, and the previously loaded logo stays in place.
            pitch.dataProviderLogoUrl?.let { binding.dataSourceInfo.loadLogo(it) }

            bindWebsiteButton(pitch.website)
            bindDescription(pitch.longDescriptionHtml)
            bindContactInfo(pitch)
            bindWaterFeatures(pitch)
            bindMedia(pitch.media)

            // Runs last because it depends on the visibility the bind calls above have just set.
            updateItemPositions()
        }
    }

    private fun clearMediaItems() {
        mediaItems.clear()
    }

    private fun bindWebsiteButton(overviewUrl: String?) {
        binding.checkAvailabilityButton.visibleAndApplyIfNotNull(overviewUrl) { url ->
            setOnClickListener {
                // The listener captures this url, and binding a new pitch replaces it.
                requireActivity().openUrlInCustomTab(url)
            }
        }
    }

    private fun bindContactInfo(campground: TorsaVelItem) {
        binding.phoneAction.visibleAndApplyIfNotNull(campground.phoneNumber) { number ->
            subtext = number
            setOnClickListener {
                requireActivity().dialNumber(number)
            }
        }

        binding.emailAction.visibleAndApplyIfNotNull(campground.emailAddress) { email ->
            subtext = email
            setOnClickListener {
                requireActivity().sendEmail(email)
            }
        }

        binding.websiteAction.visibleAndApplyIfNotNull(campground.website) { website ->
            subtext = website.getHostOrEmpty()
            setOnClickListener {
                requireActivity().openUrl(website)
            }
        }
    }

    private fun bindDescription(description: String?) {
        binding.descriptionText.visibleAndApplyIfNotNull(description) {
            text = it
        }
    }

    private fun bindWaterFeatures(campground: TorsaVelItem) {
        // Each feature row takes the result of supportsWaterSupplier for one supply type and
        // passes it to setFeatureIsEnabled.
        binding.extraRinseFeature.visibleAndApplyIfNotNull(campground.supportsWaterSupplier(WaterSupplyType.ExtraRinseWater)) { hasExtraRinseWater ->
            setFeatureIsEnabled(hasExtraRinseWater)
        }
        binding.unprotectedFreshwaterFeature.visibleAndApplyIfNotNull(campground.supportsWaterSupplier(WaterSupplyType.UnprotectedFreshWater)) { hasUnprotectedFreshWater ->
            setFeatureIsEnabled(hasUnprotectedFreshWater)
        }
        binding.protectedFreshwaterFeature.visibleAndApplyIfNotNull(campground.supportsWaterSupplier(WaterSupplyType.ProtectedFreshWater)) { hasProtectedFreshWater ->
            setFeatureIsEnabled(hasProtectedFreshWater)
        }

        // Disposal rows follow the same pattern, using supportsDisposalType for one
        // WasteDisposalType each.
        binding.blackwaterFeature.visibleAndApplyIfNotNull(campground.supportsDisposalType(WasteDisposalType.BuiltInBlackWater)) { hasBlackWaterDisposal ->
            setFeatureIsEnabled(hasBlackWaterDisposal)
        }
        binding.builtinTankFeature.visibleAndApplyIfNotNull(campground.supportsDisposalType(WasteDisposalType.BuiltInTankDisposalWithTube)) { hasBuiltInTankDisposal ->
            setFeatureIsEnabled(hasBuiltInTankDisposal)
        }
        binding.chemicalToiletFeature.visibleAndApplyIfNotNull(campground.supportsDisposalType(WasteDisposalType.ChemicalToiletDisposal)) { hasChemicalToiletDisposal ->
            setFeatureIsEnabled(hasChemicalToiletDisposal)
        }
        binding.wasteWaterBuiltinFeature.visibleAndApplyIfNotNull(campground.supportsDisposalType(WasteDisposalType.BuiltInWasteWater)) { hasWasteWaterBuiltin ->
            setFeatureIsEnabled(hasWasteWaterBuiltin)
        }
        binding.wasteWaterPortableFeature.visibleAndApplyIfNotNull(campground.supportsDisposalType(WasteDisposalType.PortableWasteWater)) { hasWasteWaterPortable ->
            setFeatureIsEnabled(hasWasteWaterPortable)
        }
    }

    private fun bindMedia(campgroundMedia: List<Media>) {
        // An empty list hides the whole holder and leaves the compose view's existing content
        // untouched.
        if (campgroundMedia.isEmpty()) {
            binding.mediaHolder.hide()
        } else {
            binding.mediaHolder.show()
            binding.mediaCompose.apply {
                // The composition is disposed when the fragment view's lifecycle is destroyed
                // rather than when the view detaches, so it survives the sheet being scrolled or
                // re-laid out.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                // Calling setContent again on a later bind replaces the previous gallery content.
                setContent {
                    AppTheme {
                        // The title is read once from the current selection when composed; it is
                        // not observed, so it only changes on the next bindMedia call.
                        GalleryPreview(
                            items = campgroundMedia,
                            title = viewModel.selectedLocationLiveData.value?.name,
                            couchbaseLinks = couchbaseLinks,
                            onOpenRequest = { intent -> startActivity(intent) },
                            modifier = Modifier.padding(vertical = 24.dp, horizontal = 16.dp)
                        )
                    }
                }
            }
        }
    }
}
