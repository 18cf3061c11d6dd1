/*
 * Shows the details of a selected point of interest in a bottom sheet, driven by a
 * PoiDetailViewModel scoped to the host activity. onViewCreated first passes the localized
 * current-position label to the view model, then installs click listeners and LiveData observers
 * bound to the view lifecycle. The observers push loaded results into the result box, show or hide
 * the bookmark button, and switch its icon and label with the favorite flag. Bookmark clicks go
 * through the view model's toggle. A favorite also gets an options action that opens a rename
 * sheet.
 */
package app.navigation.ui

import app.actionsheet.ActionSheetFragment
import app.actionsheet.ActionSheetItem
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import app.common.setVisible
import dagger.hilt.android.AndroidEntryPoint
import de.renmeno.mobile.navigation.base.binding.FragmentViewBindingProperty
import de.renmeno.mobile.navigation.business.poi.PoiDetailViewModel
import app.ui.binding.LocationResultBinding
import de.renmeno.mobile.navigation.ui.shared.LocationInfo
import de.renmeno.mobile.navigation.ui.shared.TextImageButton
import app.maps.model.DeeplinkManager
import favorites.tabs.FavoriteDialogFactory
import javax.inject.Inject
import app.location.LocationItem
import logging2.Logs
import de.renmeno.mobile.navigation.R
import app.review.ReviewPrompter
import async.state.Loaded

@AndroidEntryPoint
class PoiDetailFragment : InjectableBottomSheetFragment(R.layout.fragment_poi_detail) {

    @Inject
    lateinit var appReviewManager: ReviewPrompter

    @Inject
    lateinit var deeplinkManager: DeeplinkManager

    /**
     * The binding is built from requireView(), so it is usable only while the fragment's view
     * exists.
     */
    override val binding: LocationResultBinding by FragmentViewBindingProperty {
        LocationResultBinding.bind(it.requireView())
    }
    /**
     * activityViewModels returns the instance owned by the activity, so its state outlives this
     * fragment's view and is shared with other fragments of that activity.
     */
    private val viewModel by activityViewModels<PoiDetailViewModel>()

    /**
     * The single sheet item reads the current state at click time. The rename dialog opens only
     * when poiLocationData is a LocationItem, and a null state does nothing. Of the dialog's two
     * callback values, only the new title is passed to renameFavorite.
     */
    private fun showRenameFavoriteDialog() {
        showBottomSheetDialog(
            ActionSheetFragment.create(
                data = listOf(
                    ActionSheetItem.RENAME_FAVORITE
                ),
                onItemClick = {
                    val state = viewModel.stateLiveData.value
                    (state?.poiLocationData as? LocationItem)
                        ?.let { favorite ->
                            showAlertDialogSheet(
                                FavoriteDialogFactory.createRenameDialog(
                                    requireContext(),
                                    favorite,
                                    deeplinkManager
                                ) { newTitle, _ ->
                                    viewModel.renameFavorite(newTitle)
                                }
                            )
                        }
                }
            )
        )
    }

    override fun setupSheet() {
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getString needs an attached Context, so the label is resolved here and handed to the
        // view model as plain text.
        viewModel.dispatchCustomName(getString(R.string.search_route_current_position))
        setupClickListeners()
        observeViewModel()
    }

    /******************** Observer Runtime Setup ********************/

    private fun observeViewModel() {

        viewModel.resultLiveData.observe(viewLifecycleOwner) { data ->
            when (data) {
                is Loaded -> {
                    // Only a Loaded result updates the result box.
                    binding.resultBox.setData(data.data)
                }

                else -> {
                    // The placeholder is built but not shown
                    val infoState = LocationInfo(
                        getString(R.string.searchResult_placeholder_title),
                        null,
                        null,
                        null,
                        null
                    )
                    infoState
                }
            }
        }

        // The fallback flag alone decides whether the bookmark button is visible.
        viewModel.fallbackLiveData.observe(viewLifecycleOwner) { fallback ->
            binding.bookmarkButton.setVisible(fallback)
        }

        viewModel.locationLiveData.observe(viewLifecycleOwner) { location ->
            location?.let {
                Logs.debug("point selected Point  = $it")
            }
        }
        // Value changes --> update state
        viewModel.favoritedLiveData.observe(viewLifecycleOwner) { isFavorite ->
            if (isFavorite) {
                // A true flag gives the filled icon and the selected label. A false flag restores
                // the outline icon and the default label.
                binding.bookmarkButton.setIcon(R.drawable.ic_bookmark_filled)
                binding.bookmarkButton.setText(getString(R.string.searchResult_bookmark_button_selected))
                // Offer rename item
                binding.resultBox.onOptionsClick = {
                    showRenameFavoriteDialog()
                }
            } else {
                binding.bookmarkButton.setIcon(R.drawable.ic_bookmark_outline_secondary)
                binding.bookmarkButton.setText(getString(R.string.searchResult_bookmark_button))
            }
            // The options handler is set only when the flag is true and is never cleared. Hiding
            // the options control for non-favorites is what keeps the rename sheet out of reach.
            binding.resultBox.setOptionsVisible(isFavorite)
        }
    }

    private fun setupClickListeners() {
        // Closing the result box dispatches a retry to the view model.
        binding.resultBox.onCloseClick = {
            viewModel.dispatchRetry()
        }

        binding.bookmarkButton.setOnClickListener {
            // When the toggle reports true through its callback, a review prompt is requested
            // against the host activity.
            viewModel.dispatchToggleFavorite { showRename ->
                if (showRename) {
                    appReviewManager.requestReview(requireActivity())
                }
            }
        }
    }

    /**
     * Lets other code reach the bookmark button. It reads through the binding, so it is valid only
     * while the view exists.
     */
    val uiBookmarkButton: TextImageButton
        get() = binding.bookmarkButton
}
