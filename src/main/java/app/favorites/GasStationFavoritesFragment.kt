package app.favorites

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import analytics.tracking.FavoritesScreen
import gasstation.GasStationSortType
import cr.SortType
import de.renmeno.mobile.navigation.R
import de.renmeno.mobile.navigation.base.binding.FragmentViewBindingProperty
import de.renmeno.mobile.navigation.databinding.FragmentGasStationFavoritesBinding
import de.renmeno.mobile.navigation.ui.shared.ExpandingErrorView
import de.renmeno.mobile.navigation.ui.shared.SortSwitchView

class GasStationFavoritesFragment :
    BaseGasStationFavoritesFragment(
        R.layout.fragment_gas_station_favorites
    ) {

    override val binding: FragmentGasStationFavoritesBinding by FragmentViewBindingProperty {
        FragmentGasStationFavoritesBinding.bind(it.requireView())
    }

    /**
     * Price is the switch's first choice, distance its second.
     */
    override val sortOptions = Pair(GasStationSortType.PRICE, GasStationSortType.DISTANCE)
    override val sortSwitchView: SortSwitchView by lazy { binding.uiFuelSort }
    override val sortType: SortType by lazy { viewModel.sortOrder }
    override val errorView: ExpandingErrorView by lazy { binding.uiEmptyView }
    override val recyclerView: RecyclerView by lazy { binding.uiFavoriteRv }
    override val progressBar: ProgressBar by lazy { binding.uiLoading }
    override val placesLiveData: LiveData<List<PoiItem>> by lazy { viewModel.searchResults }

    // Scrolls the favorites list back to the top.
    override fun setupSheet() {
        binding.uiFavoriteRv.scrollTo(0, 0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observePlaces()
        setupSortSwitch()
    }

    private fun observePlaces() {
        // Observed with viewLifecycleOwner so fuel type updates stop with the view and the switch
        // shows the view model's current type.
        viewModel.getFuelType().observe(viewLifecycleOwner) { fuelType ->
            binding.fuelTypeSwitch.setFuelType(fuelType)
        }
    }

    private fun setupSortSwitch() {
        binding.fuelTypeSwitch.setOnClick {
            // Clicks after detachment do nothing, including the tracking of the picker being
            // opened.
            if (isAdded) {
                FavoritesScreen.trackFuelOpen()
                val disposable = binding.fuelTypeSwitch.showFuelTypePicker {
                    viewModel.setFuelType(it)
                    FavoritesScreen.trackFuelType(it)
                    // Runs only under price order; under distance order the list is left as it is
                    // after a fuel type change.
                    if (viewModel.sortOrder == GasStationSortType.PRICE) {
                        binding.uiFavoriteRv.scrollToPosition(0)
                    }
                }
                addSubscription(disposable)
            }
        }
    }

    /**
     * Non-gas sort types are neither stored nor tracked; the order is stored before it is tracked.
     */
    override fun setSortType(sortType: SortType) {
        if (sortType is GasStationSortType) {
            viewModel.sortOrder = sortType
            FavoritesScreen.trackOrder(sortType)
        }
    }

}
