/*
 * Backs a settings screen with a fuel-type picker list and switches for traffic,
 * share-traffic-data and navigation simulation. loadItems builds the picker from the filter
 * repository. onItemSelected writes the chosen fuel type back, reports it to the tracker and
 * re-marks the existing list, so loadItems has to run first. The two switch LiveData are seeded
 * from the preferences at construction and set again after each write. The simulation flag has no
 * LiveData and is read from its reader on every access.
 */
package de.renmeno.mobile.navigation.business.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.tracking.SettingsTracker
import app.actionsheet.ActionSheetSelectorItem as ActionSheetCheckItem
import app.gasstation.filter.GasStationFilterRepository
import fuel.FuelType
import navigation.simulation.SimulationFlagReader
import navigation.simulation.SimulationFlagWriter
import settings.traffic.TrafficPreferences
import ui.BaseViewModel
import ui.text.resText as text

class SettingsViewModel(
    private val trafficSettingsRepository: TrafficPreferences,
    private val gasStationFilterRepository: GasStationFilterRepository,
    private val getSimulateNavigationSettingUseCase: SimulationFlagReader,
    private val setSimulateNavigationSettingUseCase: SimulationFlagWriter,
) : BaseViewModel() {

    private val mutableItems = MutableLiveData<List<ActionSheetCheckItem>>()
    val items: LiveData<List<ActionSheetCheckItem>> = mutableItems

    private val mutableTrafficEnabled = MutableLiveData(trafficSettingsRepository.isTrafficEnabled())
    val trafficEnabled: LiveData<Boolean> = mutableTrafficEnabled

    /**
     * Seeded from the share-traffic-data preference, the same one setGasStationEnabled writes.
     */
    private val mutableGasStationEnabled = MutableLiveData(trafficSettingsRepository.isShareTrafficDataEnabled())
    val gasStationEnabled: LiveData<Boolean> = mutableGasStationEnabled

    val isSimulateNavigationEnabled: Boolean
        get() = getSimulateNavigationSettingUseCase.isSimulationEnabled()

    fun onItemSelected(item: ActionSheetCheckItem) {
        val itemId = item.itemId

        // itemId is a FuelType ordinal as assigned in loadItems, so itemId 2 picks the third enum
        // constant; an id outside the enum's range throws.
        val fuelType = FuelType.values()[itemId]
        val settings = gasStationFilterRepository.getSettings()
        gasStationFilterRepository.updateFilter(settings.copy(selectedFuelType = fuelType))

        SettingsTracker.onItemSelected(fuelType)

        // Only the flags change: with ids 0, 1, 2 and itemId 1, just item 1 becomes selected. If
        // loadItems never ran, items holds null and null is posted.
        mutableItems.setValue(items.value?.map { it.copy(selected = it.itemId == itemId) })
    }

    fun loadItems() {
        val selectedType = gasStationFilterRepository.getSettings().selectedFuelType

        mutableItems.setValue(FuelType.values().map {
            ActionSheetCheckItem(
                itemId = it.ordinal,
                text = text(it.stringRes),
                selected = (it == selectedType)
            )
        })
    }

    fun setSimulateNavigationEnabled(enabled: Boolean) {
        setSimulateNavigationSettingUseCase.setSimulationEnabled(enabled)
    }

    fun setTrafficEnabled(enabled: Boolean) {
        trafficSettingsRepository.setTrafficEnabled(enabled)
        mutableTrafficEnabled.setValue(enabled)
    }

    fun setGasStationEnabled(enabled: Boolean) {
        trafficSettingsRepository.setShareTrafficDataEnabled(enabled)
        mutableGasStationEnabled.setValue(enabled)
    }
}
