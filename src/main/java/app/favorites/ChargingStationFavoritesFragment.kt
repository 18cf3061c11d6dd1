/*
 * Shows the user's favorite charging stations and lets them sort and filter the list. The class
 * supplies its superclass with the views, the two sort choices and a LiveData of charging items,
 * all read from the view binding or the view model. After the base setup in onViewCreated, it
 * keeps the filter control in step with the stored filter settings and wires the control's click
 * to open a sheet. The settings picked in that sheet are saved back through the view model, and
 * sort changes are forwarded only when they are an AddressSortOrder.
 */
package app.favorites

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import app.addresses.AddressSortOrder
import sorting.SortType
import app.charging2.ChargingPoiItem
import de.renmeno.mobile.navigation.R
import de.renmeno.mobile.navigation.base.binding.FragmentViewBindingProperty
import app.ui.binding.ChargingPoiListBinding as FragmentChargingStationFavoritesBinding
import de.renmeno.mobile.navigation.ui.shared.ExpandingErrorView
import de.renmeno.mobile.navigation.ui.shared.SortSwitchView

class ChargingStationFavoritesFragment :
    HiltBaseFragment(
        R.layout.fragment_charging_station_favorites
    ) {

    /**
     * The binding is built from requireView(), which throws if it is read before the view exists
     * or after it has been destroyed.
     */
    override val binding: FragmentChargingStationFavoritesBinding by FragmentViewBindingProperty {
        FragmentChargingStationFavoritesBinding.bind(it.requireView())
    }

    /**
     * These are the two orders the sort switch toggles between: alphabetical and distance.
     */
    override val sortOptions = Pair(AddressSortOrder.ALPHABETICAL, AddressSortOrder.DISTANCE)
    override val sortSwitchView: SortSwitchView get() = binding.sortSwitch
    override val sortType: SortType get() = viewModel.getChargingSortType()
    override val errorView: ExpandingErrorView get() = binding.emptyView
    override val recyclerView: RecyclerView get() = binding.favoriteRv
    override val progressBar: ProgressBar get() = binding.loading
    /**
     * Because this is lazy, the view model is asked only on first access, and the same LiveData
     * instance is reused after that.
     */
    override val placesLiveData: LiveData<List<ChargingPoiItem>> by lazy { viewModel.getChargingLiveData() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observePlaces()
        setupSortSwitch()
    }

    private fun observePlaces() {
        // Tying the observer to viewLifecycleOwner removes it when the view is destroyed, and each
        // new emission replaces the filter control's settings.
        viewModel.getChargingFilterLiveData().observe(viewLifecycleOwner) { settings ->
            binding.chargingPoiFilter.settings = settings
        }
    }

    private fun setupSortSwitch() {
        binding.chargingPoiFilter.onClick = {
            if (isAdded) {
                showDialogFragmentSheet(binding.chargingPoiFilter.observe { filterSettings ->
                    viewModel.saveChargingFilter(filterSettings.chargingSettings)
                })
            }
        }
    }

    override fun setSortType2(sortType: SortType) {
        // Sort types from other families are ignored without any error.
        if (sortType is AddressSortOrder) {
            viewModel.setChargingSortType(sortType)
        }
    }

}
