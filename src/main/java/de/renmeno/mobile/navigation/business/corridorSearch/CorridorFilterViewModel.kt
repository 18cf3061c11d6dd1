/*
 * Keeps an editable copy of the corridor map filter, taken once from CorridorFilterStore, and
 * writes it back only when saveFilter is called. The init block posts the first resolved filter
 * into mutableFilterState. Until it arrives, the getters return null and every setter is ignored,
 * because updateFilter returns early. The getters turn the current settings into action sheet
 * blocks for the UI. The block-based setters go the other way, turning blocks back into settings.
 * All setters go through updateFilter, which replaces the whole state with a modified copy.
 */
package de.renmeno.mobile.navigation.business.corridorSearch

import app.actionsheet2.CampingActionSheetMapper
import app.actionsheet2.ChargingFilterBlocks
import app.actionsheet2.FilterSheetMapper
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.filtersettings.FilterSettings
import galreza.MapFilterCategory
import de.renmeno.mobile.navigation.filter.corridor.CorridorFilterSetting
import de.renmeno.mobile.navigation.filter.corridor.CorridorFilterStore
import de.renmeno.mobile.navigation.filter.corridor.ResolvedCorridorFilterSettings
import de.renmeno.mobile.navigation_shared.logic.camping.filter.ElroRexSettings
import app.gasstation.filter.ResolvedGasStationFilterSettings
import de.renmeno.mobile.navigation.ui.shared.actionsheet.ActionBlock as BlockItem
import ui.BaseViewModel

class CorridorFilterViewModel(
    corridorFilterRepository: CorridorFilterStore,
    app: Application
) : BaseViewModel() {

    private val repository = corridorFilterRepository
    private val application = app

    /**
     * Stays null until the first resolved filter has been posted from init, and every member below
     * checks for that.
     */
    private val mutableFilterState = MutableLiveData<ResolvedCorridorFilterSettings>()
    val filterState: LiveData<ResolvedCorridorFilterSettings> = mutableFilterState

    init {
        // firstOrError takes only the first emission, so later store updates do not overwrite
        // edits in progress. postValue is delivered later on the main thread, so filterState.value
        // can still be null right after construction.
        bindSingleWithDefaults(
            repository.resolvedFilterObservable.firstOrError(),
            onSuccess = { initial ->
                mutableFilterState.postValue(initial)
            }
        )
    }

    /**
     * Returns null while the filter is not loaded yet, so callers must handle the null and not
     * show an empty sheet.
     */
    fun getChargingStations(): List<BlockItem>? {
        filterState.value?.let { filter ->
            return ChargingFilterBlocks.buildBlocks(filter.selectedChargingFilterSetting, application)
        }
        return null
    }

    fun getGasStations(): List<BlockItem>? {
        filterState.value?.let { filter ->
            return FilterSheetMapper.toActionBlocks(filter.selectedGasStationFilterSetting)
        }
        return null
    }

    fun getCampingBlocks(): List<BlockItem>? {
        filterState.value?.let { filter ->
            val blocks = CampingActionSheetMapper.toActionBlocks(filter.selectedElroRexSetting, application)
            return CampingActionSheetMapper.applyFilterSelection(blocks)
        }
        return null
    }

    /**
     * Each toggle passes only its own flag and leaves every other argument null, so the other
     * categories keep their current state.
     */
    fun setGasStations(enabled: Boolean) = updateFilter(gasStations = enabled)
    fun setChargingStations(enabled: Boolean) = updateFilter(chargingStations = enabled)
    fun setCamping(enabled: Boolean) = updateFilter(camping = enabled)
    fun setTrafficIncidents(enabled: Boolean) = updateFilter(trafficIncidents = enabled)
    fun setConstructionSites(enabled: Boolean) = updateFilter(constructionSites = enabled)

    /**
     * Replaces only the gas station settings; the enabled categories and the other settings are
     * carried over unchanged.
     */
    fun setGasStationSettings(blocks: List<BlockItem>) {
        val settings = FilterSheetMapper.toFilterSettings(blocks)
        updateFilter(gasStationFilterSettings = settings)
    }

    fun setChargingSettings(blocks: List<BlockItem>) {
        val settings = ChargingFilterBlocks.settingsFromBlocks(blocks)
        updateFilter(chargingFilterSettings = settings)
    }

    fun setCampingSettings(blocks: List<BlockItem>) {
        val settings = CampingActionSheetMapper.toElroRexSettings(blocks)
        updateFilter(elroRexSettings = settings)
    }

    // A null argument leaves the corresponding category or setting unchanged.
    private fun updateFilter(
        gasStations: Boolean? = null,
        chargingStations: Boolean? = null,
        camping: Boolean? = null,
        trafficIncidents: Boolean? = null,
        constructionSites: Boolean? = null,
        gasStationFilterSettings: ResolvedGasStationFilterSettings? = null,
        chargingFilterSettings: FilterSettings? = null,
        elroRexSettings: ElroRexSettings? = null
    ) {
        // Edits made before the initial filter has loaded are dropped here, not queued.
        val currentFilter = filterState.value ?: return
        // Works on a new mutable copy so the set held by the current state is not changed in
        // place.
        val items = currentFilter.items.toMutableSet()

        // Example: true adds GAS_STATIONS, and adding it twice has no effect because items is a
        // set. False removes it, and null skips both branches.
        if (gasStations == true) items.add(MapFilterCategory.GAS_STATIONS)
        else if (gasStations == false) items.remove(MapFilterCategory.GAS_STATIONS)

        if (chargingStations == true) items.add(MapFilterCategory.CHARGING_STATIONS)
        else if (chargingStations == false) items.remove(MapFilterCategory.CHARGING_STATIONS)

        if (camping == true) items.add(MapFilterCategory.CAMPING)
        else if (camping == false) items.remove(MapFilterCategory.CAMPING)

        if (trafficIncidents == true) items.add(MapFilterCategory.TRAFFIC_INCIDENTS)
        else if (trafficIncidents == false) items.remove(MapFilterCategory.TRAFFIC_INCIDENTS)

        // The construction sites toggle maps to the TRAFFIC_CONSTRUCTION category.
        if (constructionSites == true) items.add(MapFilterCategory.TRAFFIC_CONSTRUCTION)
        else if (constructionSites == false) items.remove(MapFilterCategory.TRAFFIC_CONSTRUCTION)

        // originalFilter is rebuilt from items on every call, even when only a sub-setting
        // changed. Setting value directly is synchronous and, as LiveData requires, must happen on
        // the main thread.
        mutableFilterState.value = currentFilter.copy(
            originalFilter = CorridorFilterSetting(items),
            selectedGasStationFilterSetting = gasStationFilterSettings ?: currentFilter.selectedGasStationFilterSetting,
            selectedChargingFilterSetting = chargingFilterSettings ?: currentFilter.selectedChargingFilterSetting,
            selectedElroRexSetting = elroRexSettings ?: currentFilter.selectedElroRexSetting
        )
    }

    /**
     * Does nothing if the filter never loaded; otherwise it persists the whole edited state at
     * once.
     */
    fun saveFilter() {
        filterState.value?.let {
            repository.saveResolvedFilter(it)
        }
    }
}
