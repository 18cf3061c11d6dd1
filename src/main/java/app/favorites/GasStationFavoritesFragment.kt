/*
 * Shows the user's favorite gas stations, with a sort switch for price or distance and a picker
 * for the fuel type. The class supplies its superclass with the binding's views, the two sort
 * choices and a lazily fetched LiveData of gas station items. After the base setup in
 * onViewCreated, it mirrors the stored fuel type in the fuel switch and wires the switch's click
 * to open a fuel type picker sheet. Both fuel type changes and sort changes are written to the
 * view model and reported to FavoritesScreen tracking.
 */
package app.favorites

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import analytics.tracking.FavoritesScreen
import gasstation.GasStationSortType
import sorting.SortType
import app.gasstation.GasStationItem
import de.renmeno.mobile.navigation.R
import de.renmeno.mobile.navigation.base.binding.FragmentViewBindingProperty
import app.ui.binding.GasStationFavoritesBinding as FragmentGasStationFavoritesBinding
import de.renmeno.mobile.navigation.ui.shared.ExpandingErrorView
import de.renmeno.mobile.navigation.ui.shared.SortSwitchView

class GasStationFavoritesFragment :
    HiltSupportFragment(
        R.layout.fragment_gas_station_favorites
    ) {

    override val binding: FragmentGasStationFavoritesBinding by FragmentViewBindingProperty {
        FragmentGasStationFavoritesBinding.bind(it.requireView())
    }

    /**
     * These are the two orders the sort switch toggles between: price and distance.
     */
    override val sortOptions = Pair(GasStationSortType.PRICE, GasStationSortType.DISTANCE)
    override val sortSwitchView: SortSwitchView get() = binding.fuelSort
    override val sortType: SortType get() = viewModel.getFuelSortType()
    override val errorView: ExpandingErrorView get() = binding.emptyView
    override val recyclerView: RecyclerView get() = binding.favoriteRv
    override val progressBar: ProgressBar get() = binding.loading
    /**
     * Because this is lazy, the view model is asked only once, and the same LiveData instance is
     * reused after that.
     */
    override val placesLiveData: LiveData<List<GasStationItem>> by lazy { viewModel.getGasStationsLiveData() }

    // Scrolls the favorites list back to the top.
    override fun setupSheet() {
        binding.favoriteRv.scrollToPosition(0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observePlaces()
        setupSortSwitch()
    }

    private fun observePlaces() {
        // Tying the observer to viewLifecycleOwner removes it when the view is destroyed, and each
        // emission updates the shown fuel type.
        viewModel.getFuelTypeLiveData().observe(viewLifecycleOwner) { fuelType ->
            binding.fuelTypeSwitch.setFuelType(fuelType)
        }
    }

    private fun setupSortSwitch() {
        binding.fuelTypeSwitch.onClick = {
            if (isAdded) {
                FavoritesScreen.trackFuelOpen()
                showDialogFragmentSheet(binding.fuelTypeSwitch.showFuelTypePicker {
                    viewModel.setFuelType(it)
                    FavoritesScreen.trackFuelType(it)
                    // After a new fuel type is picked, the list jumps back to the top only under
                    // price sorting; with distance sorting the scroll position is kept.
                    if (viewModel.getFuelSortType() == GasStationSortType.PRICE) {
                        binding.favoriteRv.scrollToPosition(0)
                    }
                })
            }
        }
    }

    override fun setSortType2(sortType: SortType) {
        // Sort types from other families are neither saved nor tracked, and a valid type is saved
        // before it is tracked.
        if (sortType is GasStationSortType) {
            viewModel.setFuelSortType(sortType)
            FavoritesScreen.trackOrder(sortType)
        }
    }

}
