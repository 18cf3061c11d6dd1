/*
 * Lets the user pick which map categories a corridor search shows and tune detailed sub-filters
 * for three of them. The view model's filter state flows into the five switches and the three
 * filter-button icons through an observer. User toggles and sub-screen results flow back into the
 * view model. Each switch callback gets a userInitiated flag and writes to the view model only
 * when it is set. The filter is saved when the fragment is destroyed.
 */
package de.renmeno.mobile.navigation.ui.corridorSearch.filter

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.ui.binding.ElroRexBinding
import de.renmeno.mobile.navigation.base.binding.FragmentViewBindingProperty
import de.renmeno.mobile.navigation.business.corridorSearch.CorridorFilterViewModel
import app.ext.setVisible
import galreza.MapFilterCategory
import app.di3.DrawableIds
import app.di3.LayoutIds

class CorridorFilterFragment : CorridorFilterBaseFragment(LayoutIds.fragment_corridor_filter) {

    /**
     * Scoped to this fragment, so the filter state lives until the fragment is finally destroyed
     * and survives view recreation.
     */
    private val viewModel: CorridorFilterViewModel by viewModels()

    /**
     * Bound from requireView(), so it may only be read between view creation and view destruction.
     */
    override val binding: ElroRexBinding by FragmentViewBindingProperty { fragment ->
        ElroRexBinding.bind(fragment.requireView())
    }

    // Keeps at least one category active: the last checked switch cannot be turned off.
    private fun updateSwitchEnabledState() {
        val switches = listOf(
            binding.gasStationsSwitch,
            binding.chargingStationsSwitch,
            binding.campingSwitch,
            binding.trafficSwitch,
            binding.constructionSwitch
        )

        // Example: only camping checked gives count 1, so the camping switch is disabled. Checking
        // traffic then gives count 2, so every switch is enabled again.
        val enabledCount = switches.count { it.isChecked }

        // With zero checked switches, find returns null and no switch changes.
        if (enabledCount <= 1) {
            switches.find { it.isChecked }?.isEnabled = false
        } else {
            // Only switches that are currently disabled are touched.
            switches.forEach { if (!it.isEnabled) it.isEnabled = true }
        }
    }

    /**
     * A default sub-filter shows the plain icon, and any changed setting shows the "changed" icon
     * as a marker on the button.
     */
    private fun getFilterIcon(isDefaultFilter: Boolean): Int {
        return when {
            isDefaultFilter -> DrawableIds.ic_filter_secondary
            else -> DrawableIds.ic_filter_secondary_changed
        }
    }

    private fun observeFilter() {
        viewModel.filterState.observe(viewLifecycleOwner) { filter ->
            binding.gasStationsSwitch.isChecked = MapFilterCategory.GAS_STATIONS in filter.items
            binding.chargingStationsSwitch.isChecked = MapFilterCategory.CHARGING_STATIONS in filter.items
            binding.campingSwitch.isChecked = MapFilterCategory.CAMPING in filter.items
            binding.trafficSwitch.isChecked = MapFilterCategory.TRAFFIC_INCIDENTS in filter.items
            binding.constructionSwitch.isChecked = MapFilterCategory.TRAFFIC_CONSTRUCTION in filter.items

            // The listeners run this only for user changes, so it is re-run here after the
            // switches are set from state.
            updateSwitchEnabledState()

            val gasStationFilterIcon = getFilterIcon(filter.selectedGasStationFilterSetting.isDefault())
            val chargingStationsFilterIcon = getFilterIcon(filter.selectedChargingFilterSetting.isDefault())
            // The camping button's icon follows selectedElroRexSetting.
            val campingStationsFilterIcon = getFilterIcon(filter.selectedElroRexSetting.isDefault())

            binding.gasStationsFilter.setIcon(
                ContextCompat.getDrawable(
                    requireContext(),
                    gasStationFilterIcon
                )
            )
            binding.chargingStationsFilter.setIcon(
                ContextCompat.getDrawable(
                    requireContext(),
                    chargingStationsFilterIcon
                )
            )
            binding.elroRex.setIcon(
                ContextCompat.getDrawable(
                    requireContext(),
                    campingStationsFilterIcon
                )
            )
        }
    }

    private fun bindListeners() {
        // The detail filter button is shown only while its category switch is checked.
        binding.gasStationsSwitch.onCheckedChange = { isChecked, userInitiated ->
            binding.gasStationsFilter.setVisible(isChecked)
            if (userInitiated) {
                viewModel.setGasStations(isChecked)
                updateSwitchEnabledState()
            }
        }

        binding.chargingStationsSwitch.onCheckedChange = { isChecked, userInitiated ->
            binding.chargingStationsFilter.setVisible(isChecked)
            if (userInitiated) {
                viewModel.setChargingStations(isChecked)
                updateSwitchEnabledState()
            }
        }

        binding.campingSwitch.onCheckedChange = { isChecked, userInitiated ->
            binding.elroRex.setVisible(isChecked)
            if (userInitiated) {
                viewModel.setCamping(isChecked)
                updateSwitchEnabledState()
            }
        }

        // Traffic and construction have no detail filter button, so only the view model is
        // updated.
        binding.trafficSwitch.onCheckedChange = { isChecked, userInitiated ->
            if (userInitiated) {
                viewModel.setTrafficIncidents(isChecked)
                updateSwitchEnabledState()
            }
        }

        binding.constructionSwitch.onCheckedChange = { isChecked, userInitiated ->
            if (userInitiated) {
                viewModel.setConstructionSites(isChecked)
                updateSwitchEnabledState()
            }
        }

        binding.gasStationsFilter.onClick = onClick@{
            // If the view model has no gas-station data, the click does nothing and no navigation
            // happens.
            val gasStation = viewModel.getGasStations() ?: return@onClick
            // The listener is registered before navigating so the sub-screen's result is caught. A
            // missing result or null blocks leaves the current settings unchanged.
            setFragmentResultListener(GasStationPoiFilterFragment.fragmentTag) { _, bundle ->
                val result = bundle.getParcelable<PoiFilterArgument>("result")
                result?.blocks?.let(viewModel::setGasStationSettings)
            }
            val directions = CorridorFilterDirections.actionToGasStation(PoiFilterArgument(gasStation))
            findNavController().navigate(directions)
        }

        binding.chargingStationsFilter.onClick = onClick@{
            val chargingStations = viewModel.getChargingStations() ?: return@onClick
            // The key must match the one the charging sub-screen uses for its result, or the
            // result is never delivered.
            setFragmentResultListener("charging_station_poi_filter") { _, bundle ->
                val result = bundle.getParcelable<PoiFilterArgument>("result")
                result?.blocks?.let(viewModel::setChargingSettings)
            }
            val directions = CorridorFilterDirections.actionToChargingStation(PoiFilterArgument(chargingStations))
            findNavController().navigate(directions)
        }

        binding.elroRex.onClick = onClick@{
            val camping = viewModel.getCampingBlocks() ?: return@onClick
            setFragmentResultListener("camping_poi_filter") { _, bundle ->
                val result = bundle.getParcelable<PoiFilterArgument>("result")
                result?.blocks?.let(viewModel::setCampingSettings)
            }
            val directions = CorridorFilterDirections.actionToCamping(PoiFilterArgument(camping))
            findNavController().navigate(directions)
        }
    }

    /**
     * Saving before super.onDestroy persists every change made while this fragment lived,
     * including results from sub-screens.
     */
    override fun onDestroy() {
        viewModel.saveFilter()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are attached before observing, so the switches set by the first state delivery
        // already run their callbacks.
        bindListeners()
        observeFilter()
        // Sets the enabled states for the switches as they are before the observer delivers any
        // state.
        updateSwitchEnabledState()
    }

    companion object
}
