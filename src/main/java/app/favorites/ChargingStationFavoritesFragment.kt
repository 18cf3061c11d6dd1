package app.favorites

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import app.addresses.AddressSortOrder
import cr.SortType
import de.renmeno.mobile.navigation.R
import de.renmeno.mobile.navigation.base.binding.FragmentViewBindingProperty
import de.renmeno.mobile.navigation.databinding.FragmentChargingStationFavoritesBinding
import de.renmeno.mobile.navigation.ui.shared.ExpandingErrorView
import de.renmeno.mobile.navigation.ui.shared.SortSwitchView

class ChargingStationFavoritesFragment :
    BaseChargingStationFavoritesFragment(
        R.layout.fragment_charging_station_favorites
    ) {

    /**
     * Binds from the fragment's root view, so it is usable only between view creation and view
     * destruction.
     */
    override val binding: FragmentChargingStationFavoritesBinding by FragmentViewBindingProperty {
        FragmentChargingStationFavoritesBinding.bind(it.requireView())
    }

    /**
     * First and second choices offered by the sort switch.
     */
    override val sortOptions = Pair(AddressSortOrder.ALPHABETICAL, AddressSortOrder.DISTANCE)
    override val sortSwitchView: SortSwitchView by lazy { binding.uiFavoriteSortSwitch }
    override val sortType: SortType by lazy { viewModel.sortOrder }
    override val errorView: ExpandingErrorView by lazy { binding.uiEmptyView }
    override val recyclerView: RecyclerView by lazy { binding.uiFavoriteRv }
    override val progressBar: ProgressBar by lazy { binding.uiLoading }
    override val placesLiveData: LiveData<List<PoiItem>> by lazy { viewModel.searchResults }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observePlaces()
        setupSortSwitch()
    }

    private fun observePlaces() {
        // Tied to viewLifecycleOwner so updates stop once the view is destroyed and never reach a
        // stale binding.
        viewModel.chargingPoiFilter.observe(viewLifecycleOwner) { settings ->
            binding.chargingPoiFilter.setSettings(settings)
        }
    }

    private fun setupSortSwitch() {
        binding.chargingPoiFilter.setOnClick {
            // A click arriving after the fragment is detached is ignored, so no subscription is
            // created.
            if (isAdded) {
                val disposable = binding.chargingPoiFilter.observe { filterSettings ->
                    viewModel.setFilter(filterSettings.filter)
                }
                addSubscription(disposable)
            }
        }
    }

    override fun setSortType(sortType: SortType) {
        // Other SortType kinds are ignored; only address orders are stored.
        if (sortType is AddressSortOrder) {
            viewModel.sortOrder = sortType
        }
    }

}
