/*
 * Routes map lifecycle events to one POI manager per PoiManagerType and tracks which type is
 * selected. selectType refreshes the manager of the chosen type and stops all the others. onStart,
 * onStop and onDestroy apply the same call to every manager regardless of the selection. The
 * selection lives in a StateFlow that only this class writes.
 */
package app.poi2

import app.camping.search.CampingSearchPresenter
import app.corridor2.CorridorSearchViewModel2
import app.home.HomeFavoriteViewModel
import app.poi.PoiListViewModel
import app.poimap.BasePoiMapManager
import app.traffic.TrafficItemsViewModel
import charging.viewmodels.ChargingPoiMapViewModel
import de.renmeno.mobile.navigation.business.adacPoi.AdacPoiManager
import gasstation.search.GasStationSearchViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class PoiManagerRouter(
    private val gasStationPoiManager: GasStationSearchViewModel,
    private val trafficPoiManager: TrafficItemsViewModel,
    private val adacPoiManager: AdacPoiManager,
    private val chargingPoiManager: ChargingPoiMapViewModel,
    private val campingPoiManager: CampingSearchPresenter,
    private val corridorPoiManager: CorridorSearchViewModel2,
    private val homeFavoritePoiManager: HomeFavoriteViewModel,
    private val staticPoiManager: PoiListViewModel
) : PoiMapLifecycleManager {

    private val _selectedType = MutableStateFlow<PoiManagerType?>(null)
    private val selectedType = _selectedType.asStateFlow()

    private fun getSelectedManager(): BasePoiMapManager? = _selectedType.value?.let {
        getManager(it)
    }

    /**
     * This when has no else branch, so adding a PoiManagerType entry fails to compile until it is
     * given a manager here.
     */
    private fun getManager(type: PoiManagerType): BasePoiMapManager = when (type) {
        PoiManagerType.GasStation -> gasStationPoiManager
        PoiManagerType.TrafficPoi -> trafficPoiManager
        PoiManagerType.AdacPoi -> adacPoiManager
        PoiManagerType.ChargingPoi -> chargingPoiManager
        PoiManagerType.CampingPoi -> campingPoiManager
        PoiManagerType.Corridor -> corridorPoiManager
        PoiManagerType.HomeFavorites -> homeFavoritePoiManager
        PoiManagerType.StaticPois -> staticPoiManager
    }

    private fun forEachOtherManager(action: (BasePoiMapManager) -> Unit) {
        // While nothing is selected, the filter keeps every type, so the action reaches all
        // managers.
        PoiManagerType.entries.filter { it != selectedType.value }.map { getManager(it) }.forEach {
            action(it)
        }
    }

    /**
     * A null type is ignored instead of clearing the selection, so selectType(null) refreshes the
     * previously selected manager, or none if nothing was ever selected.
     */
    private fun setSelectedType(type: PoiManagerType?) = type?.let { _selectedType.value = it }

    /**
     * The trailing let {} makes the expression body evaluate to Unit.
     */
    override fun onStart() =
        PoiManagerType.entries.map { getManager(it) }?.forEach { it?.stopAutoReload() }.let {}

    override fun onStop() = PoiManagerType.entries.map { getManager(it) }?.forEach { it?.stop() }.let {}

    override fun selectType(type: PoiManagerType?) {
        setSelectedType(type)
        // The refresh comes first. The stop loop skips the selected type, so the refreshed manager
        // keeps running.
        getSelectedManager()?.refresh()
        forEachOtherManager { it.stop() }
    }

    override fun onDestroy() = PoiManagerType.entries.map { getManager(it) }
        ?.forEach {
            it?.resetAll()
        }.let {}
}
