/*
 * Shows a bottom-sheet list of favorite places taken from an activity-scoped view model, with
 * three item kinds rendered through one adapter. onViewCreated attaches the adapter, starts
 * observing the favorites LiveData and wires the sort switch. Each emission toggles the loading,
 * empty and list views and replaces the adapter's items. A "more" tap on any row opens a menu
 * whose route, rename, delete and report actions call back into the view model or the injected
 * helpers.
 */
package app.favorites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.addresses.AddressSortOrder
import app.common.hide
import app.common.makeInvisible
import app.common.show
import app.location.LocationItem
import app.maps.model.DeeplinkManager
import app.permission2.LocationPermissionHelper
import de.renmeno.mobile.navigation.R
import app.ui.binding.TorsaVelBinding
import app.ui.binding.CampsiteItemBinding
import app.ui.binding.FavoriteAddressBinding
import app.ui.binding.FavoritesListBinding as FragmentAddressFavoritesBinding
import address.list.AddressItemViewHolder
import camping.pitch.TorsaVelItem
import camping2.CampsiteItem
import de.renmeno.mobile.navigation.base.binding.FragmentViewBindingProperty
import de.renmeno.mobile.navigation.business.favorite.FavoritePlacesTabsDrawerViewModel
import de.renmeno.mobile.navigation.ui.shared.ListItemBinders
import de.renmeno.mobile.navigation_shared.logic.couchbase.datasources.CouchbaseFavorite
import favorites.tabs.FavoriteDialogFactory
import ralvivio.FavoriteDialogs
import feedback.reportproblem.ReportProblemHelper
import analytics.tracking.FavoritesScreen
import app.route.state2.RouteEvent
import ui.address.AddressViewHolder
import recycler.BaseViewHolder
import recycler.ItemFactory
import recycler.ItemsAdapter
import javax.inject.Inject

class AddressFavoritesFragment :
    HiltBottomSheetFragment(R.layout.fragment_address_favorites) {

    /**
     * Scoped to the hosting activity, so the sort type and tab state are shared with other
     * fragments of that activity and outlive this fragment's view.
     */
    private val viewModel by activityViewModels<FavoritePlacesTabsDrawerViewModel>()

    @Inject
    lateinit var favoriteIssueHelper: ReportProblemHelper

    @Inject
    lateinit var deeplinkManager: DeeplinkManager

    @Inject
    lateinit var locationPermissionManager: LocationPermissionHelper

    override val binding by FragmentViewBindingProperty { FragmentAddressFavoritesBinding.bind(it.requireView()) }

    /**
     * Built once per fragment instance and reused when the view is recreated; onDestroyView clears
     * it from the RecyclerView so the adapter does not stay attached to a destroyed view.
     */
    private val adapter by lazy {
        buildAdapter()
    }

    /**
     * Each factory is registered with the item class it handles and inflates its own layout. All
     * three send row clicks to openPoi and "more" taps to showItemMenu.
     */
    private fun buildAdapter(): ItemsAdapter {
        return ItemsAdapter.Builder()
            .addFactory(object : ItemFactory(CampsiteItem::class.java) {
                override fun createViewHolder(parent: ViewGroup): AddressItemViewHolder {
                    val binding = CampsiteItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )

                    return AddressItemViewHolder(
                        binding,
                        onItemClick = { viewModel.openPoi(it) },
                        onMoreOptionsClick = { showItemMenu(it) }
                    )
                }
            })
            .addFactory(object : ItemFactory(TorsaVelItem::class.java) {
                override fun createViewHolder(parent: ViewGroup): AddressViewHolder {
                    val binding = TorsaVelBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )

                    return AddressViewHolder(
                        binding,
                        onClick = { viewModel.openPoi(it) },
                        onMoreClick = { showItemMenu(it) }
                    )
                }
            })
            .addFactory(object : ItemFactory(CouchbaseFavorite::class.java) {
                override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
                    val binding = FavoriteAddressBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )

                    // Unlike the other two kinds, a click here also tracks the favorite's type
                    // name before opening it.
                    return ListItemBinders.createFavoriteWithOptionsBinding(
                        binding = binding,
                        onClick = {
                            FavoritesScreen.trackAddressCategory(it.type.name)
                            viewModel.openPoi(it)
                        },
                        onMoreClicked = { showItemMenu(it) }
                    )
                }
            })
            .build()
    }

    private fun bindAdapter() {
        binding.favoriteRv.adapter = adapter
    }

    private fun observePlaces() {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so
        // updateList never touches a released binding.
        viewModel.getOtherFavoritesLiveData().observe(viewLifecycleOwner, ::updateList)
    }

    /**
     * Null and empty lists are handled alike: the empty view is shown and the list hidden. A null
     * list still reaches setItems as an empty list, so old rows are cleared. With three items, the
     * empty view becomes invisible, the list is shown and the adapter holds three rows.
     */
    private fun updateList(order: List<LocationItem>?) {
        binding.loading.hide()
        if (order.isNullOrEmpty()) {
            binding.emptyView.show()
            binding.favoriteRv.hide()
        } else {
            binding.emptyView.makeInvisible()
            binding.favoriteRv.show()
        }
        adapter.setItems(order ?: emptyList())
    }

    private fun setupSortOptions() {
        // The callback value is untyped; anything that is not an AddressSortOrder is ignored by
        // the safe cast.
        binding.sortSwitch.onClick = {
            (it as? AddressSortOrder)?.let { order ->
                viewModel.setFavoriteSortType(order)
                // Scrolling to the top after a re-sort shows the new first entry rather than the
                // old scroll offset.
                binding.favoriteRv.scrollToPosition(0)
                FavoritesScreen.trackOrder(order)
            }
        }
    }

    /**
     * Each menu action receives the item back as its argument. Delete shows the custom name when
     * one is set and falls back to the plain name, then removes the favorite only on confirmation.
     * Route passes whether accurate location is granted.
     */
    private fun showItemMenu(locationItem: LocationItem) {
        FavoritesScreen.trackMoreDestination()
        // A null tab state falls back to RouteEvent.NewRoute.
        val dialog = FavoriteDialogFactory.createFavoriteMenu(
            data = locationItem,
            searchFor = viewModel.getTabState().value?.searchFor
                ?: RouteEvent.NewRoute,
            route = {
                FavoritesScreen.trackRouteMore()
                viewModel.selectDestination(it, locationPermissionManager.isAccuracyGranted())
            },
            rename = {
                FavoritesScreen.trackRenameMore()
                val favoriteMessageHandler = viewModel.favoritesListener()
                favoriteMessageHandler?.onRename()
                val renameDialog = FavoriteDialogFactory.createRenameDialog(
                    context = requireContext(),
                    data = it,
                    deeplinkManager = deeplinkManager,
                    onConfirm = { name, item -> viewModel.renameFavorite(item, name) }
                )

                showAlertDialogSheet(renameDialog)
            },
            delete = {
                FavoritesScreen.trackRemoveMore()
                FavoriteDialogs.showDeleteDialog(
                    baseActivityInterface = baseActivity,
                    favoriteName = (it.customName ?: it.name).toString(),
                    confirmCallback = { viewModel.removeFavorite(it) }
                )
            },
            function = {
                FavoritesScreen.trackReportProblemOpen()
                favoriteIssueHelper.showReportDialog(baseActivity, FavoritesScreen)
            }
        )
        showBottomSheetDialog(dialog)
    }

    /**
     * Each time the sheet is set up, the list starts from its first entry.
     */
    override fun setupSheet() {
        binding.favoriteRv.scrollToPosition(0)
    }

    override fun onDestroyView() {
        // The bottom-sheet callback attached in onViewCreated is removed before the view is torn
        // down.
        binding.emptyView.detachBottomSheetCallback()
        binding.favoriteRv.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is bound before observing, so the first emission fills an adapter that is
        // already attached.
        bindAdapter()
        observePlaces()
        setupSortOptions()
        // Copying into locals allows the null checks to smart-cast; the empty view is attached
        // only when both an activity and a sheet behavior exist.
        val mainActivity = mainActivity
        val sheet = sheetBehavior
        if (mainActivity != null && sheet != null) {
            binding.emptyView.attach(mainActivity, sheet)
        }
        binding.sortSwitch.setOptions(AddressSortOrder.ALPHABETICAL to AddressSortOrder.DISTANCE)
        // Restores the switch to the sort type kept in the view model, so a recreated view shows
        // the current order.
        binding.sortSwitch.setSortType(viewModel.getFavoriteSortType())
    }
}
