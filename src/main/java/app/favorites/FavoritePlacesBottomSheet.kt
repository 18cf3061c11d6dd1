/*
 * Base bottom sheet for lists of favorite places, where subclasses supply the places LiveData, the
 * sort settings and the views, and this class wires them to one shared adapter. onViewCreated sets
 * up the sort switch, binds the adapter, starts observing the list and attaches the error view to
 * the sheet behavior, and onDestroyView reverses the attach and the adapter binding. Tapping a row
 * opens the place through the activity-scoped view model. The more button opens an action sheet to
 * select, rename or delete the place, with an optional report entry.
 */
package app.favorites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import analytics.tracking.FavoritesScreen
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import app.charging2.ChargingPoiItem
import app.common.hide
import app.common.makeInvisible
import app.common.show
import app.gasstation.GasStationItem
import app.location.LocationItem
import app.maps.model.DeeplinkManager
import app.permission2.LocationPermissionHelper
import app.route.state2.RouteEvent
import app.ui.binding.ChargingStationItemBinding
import app.ui.binding.GasStationItemBinding
import de.renmeno.mobile.navigation.business.favorite.FavoritePlacesTabsDrawerViewModel
import de.renmeno.mobile.navigation.ui.shared.ExpandingErrorView
import de.renmeno.mobile.navigation.ui.shared.ListItemBinders
import de.renmeno.mobile.navigation.ui.shared.SortSwitchView
import de.renmeno.mobile.navigation.uxarchpoc.bottomsheet.BottomSheetFragment
import ralvivio.FavoriteDialogs
import favorites.tabs.FavoriteDialogFactory
import feedback.reportproblem.ReportProblemHelper
import javax.inject.Inject
import recycler.BaseViewHolder
import recycler.ItemsAdapter
import recycler.ViewHolderFactory
import sorting.SortType

/**
 * Every abstract member is read from onViewCreated onward, so subclasses must return views that
 * already exist by then.
 */
abstract class FavoritePlacesBottomSheet(
    layoutId: Int,
) : BottomSheetFragment(layoutId) {
    /**
     * activityViewModels scopes the instance to the host activity, so all sheets in that activity
     * share the same view model and its tab state.
     */
    private val viewModelHolder: FavoritePlacesTabsDrawerViewModel by activityViewModels()

    @Inject
    lateinit var locationPermissionManager: LocationPermissionHelper

    @Inject
    lateinit var favoriteIssueHelper: ReportProblemHelper

    @Inject
    lateinit var deeplinkManager: DeeplinkManager

    protected val viewModel: FavoritePlacesTabsDrawerViewModel
        get() = viewModelHolder
    /**
     * Built when the fragment is constructed, before any view exists, which works because
     * viewModel is only read inside click lambdas; the adapter outlives view recreation and is
     * rebound in each onViewCreated.
     */
    protected val adapter: ItemsAdapter = createAdapter()

    /**
     * Nullable elements and a null list are both allowed; observePlaces normalizes them before
     * they reach the adapter.
     */
    abstract val placesLiveData: LiveData<out List<Any?>?>
    abstract val sortType: SortType
    abstract val sortOptions: Pair<SortType, SortType>
    /**
     * Invoked from the sort switch so the subclass can reorder its list.
     */
    abstract fun setSortType2(sortType: SortType)
    abstract val recyclerView: RecyclerView
    abstract val progressBar: ProgressBar
    abstract val errorView: ExpandingErrorView
    abstract val sortSwitchView: SortSwitchView

    private fun createAdapter(): ItemsAdapter {
        // The adapter gets one factory per item class, so GasStationItem rows use the tracked
        // favorite binding and ChargingPoiItem rows use the untracked charging binding.
        return ItemsAdapter.Builder()
            .addFactory(
                object : ViewHolderFactory(
                    GasStationItem::class.java
                ) {
                    override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
                        val inflater = LayoutInflater.from(parent.context)
                        val binding = GasStationItemBinding.inflate(inflater, parent, false)
                        return ListItemBinders.createFavoriteBinding(
                            binding,
                            { item: GasStationItem ->
                                FavoritesScreen.trackGasStationBrandList(item.name ?: "")
                                viewModel.openPoi(item)
                            },
                            { item: GasStationItem ->
                                FavoritesScreen.trackMoreDestination()
                                this@FavoritePlacesBottomSheet.showPlaceMenu(
                                    item,
                                    true
                                )
                            }
                        )
                    }
                }
            )
            .addFactory(
                object : ViewHolderFactory(
                    app.charging2.ChargingPoiItem::class.java
                ) {
                    override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
                        val inflater = LayoutInflater.from(parent.context)
                        val binding =
                            ChargingStationItemBinding.inflate(inflater, parent, false)
                        return ListItemBinders.createChargingStationBinding(
                            binding,
                            { item: ChargingPoiItem ->
                                viewModel.openPoi(
                                    item
                                )
                            },
                            { item: ChargingPoiItem ->
                                this@FavoritePlacesBottomSheet.showPlaceMenu(
                                    item,
                                    false
                                )
                            }
                        )
                    }
                }
            )
            .build()
    }

    private fun bindAdapter() {
        recyclerView.setAdapter(adapter)
    }

    private fun observePlaces() {
        val liveData = placesLiveData
        // Observing with viewLifecycleOwner stops delivery at onDestroyView, so re-registering on
        // the next onViewCreated does not stack observers.
        liveData.observe(
            viewLifecycleOwner
        ) { list: List<Any?>? ->
            progressBar.hide()

            // Null and empty lists are treated alike: the error view is shown and the recycler is
            // hidden.
            if (list == null || list.isEmpty()) {
                errorView.show()
                recyclerView.hide()
            } else {
                errorView.makeInvisible()
                recyclerView.show()
            }
            // A null list becomes empty, so the adapter is cleared, and null entries are dropped,
            // so [a, null, b] is shown as [a, b].
            val itemsList: List<Any?> = list ?: emptyList()
            this@FavoritePlacesBottomSheet.adapter.setItems(itemsList.filterNotNull())
        }
    }

    private fun setupSortSwitch() {
        sortSwitchView.onClick = { type: SortType ->
            if (type != null) {
                setSortType2(type)
                // After reordering, the list jumps to the top so the first entry in the new order
                // is visible.
                recyclerView.scrollToPosition(0)
            }
        }
    }

    // Opens the action sheet for a favorite; the report option is only offered when requested.
    private fun showPlaceMenu(poi: LocationItem, useGroup: Boolean) {
        val factory: FavoriteDialogFactory = FavoriteDialogFactory

        val currentViewModel = viewModel
        val viewPagerLiveData = currentViewModel.getTabState()
        // A null tab state falls back to RouteEvent.NewRoute below.
        val viewPagerValue = viewPagerLiveData.value

        // The route event comes from the current tab state's searchFor and defaults to NewRoute
        // when there is no state or no value.
        val event = viewPagerValue?.searchFor ?: RouteEvent.NewRoute

        val actionSheet = factory.createFavoriteMenu(
            poi,
            event,
            { destination: LocationItem ->
                viewModel.selectDestination(
                    destination,
                    locationPermissionManager.isAccuracyGranted()
                )
            },
            { destination: LocationItem ->
                val messageHandler = viewModel.favoritesListener()
                // The listener may be null, and it is notified before the rename dialog appears.
                messageHandler?.onRename()
                val renameDialog = factory.createRenameDialog(
                    requireContext(),
                    destination,
                    deeplinkManager,
                    { name: String, data: LocationItem ->
                        viewModel.renameFavorite(
                            data,
                            name
                        )
                    })
                showAlertDialogSheet(renameDialog)
            },

            { destination: LocationItem ->
                val activityInterface = baseActivity
                // A custom name takes precedence over the place name in the delete prompt.
                val displayName = (destination.customName ?: destination.name).toString()
                FavoriteDialogs.showDeleteDialog(
                    activityInterface,
                    displayName,
                    { viewModel.removeFavorite(destination) }
                )
            }, if (useGroup) {
                {
                    FavoritesScreen.trackReportProblemOpen()
                    favoriteIssueHelper.showReportDialog(baseActivity, FavoritesScreen)
                }
            } else null
        )

        showBottomSheetDialog(actionSheet)
    }

    override fun setupSheet() {
        // Each time the sheet is set up, the list starts scrolled to the first item.
        recyclerView.scrollToPosition(0)
    }

    override fun onDestroyView() {
        // Undoes the attach done in onViewCreated before the view goes away.
        errorView.detachBottomSheetCallback()
        // Clearing the adapter drops the recycler's link to the long-lived adapter so it does not
        // hold the destroyed view.
        recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sortSwitchView.setOptions(sortOptions)
        sortSwitchView.setSortType(sortType)
        // The adapter is bound before observing, so the first list emission lands in an attached
        // adapter.
        bindAdapter()
        observePlaces()
        setupSortSwitch()
        val mainActivity = mainActivity
        // These checks run after the list observer and sort handler are already installed, and a
        // null value fails view creation with IllegalArgumentException.
        if (mainActivity == null) {
            throw IllegalArgumentException("activity cannot be null")
        }
        val bottomSheetBehavior = sheetBehavior
        if (bottomSheetBehavior == null) {
            throw IllegalArgumentException("bottomSheetBehavior cannot be null")
        }
        // Pairs with detachBottomSheetCallback in onDestroyView.
        errorView.attach(mainActivity, bottomSheetBehavior)
    }
}
