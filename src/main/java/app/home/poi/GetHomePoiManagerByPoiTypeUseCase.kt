/*
 * Chooses which injected home POI manager serves a given PoiType, and returns one of six managers
 * typed as BasePoiMapManager. A null type falls back to the home favorites manager.
 */
package app.home.poi

import app.camping.search.CampingSearchPresenter
import charging.viewmodels.ChargingPoiMapViewModel
import gasstation.search.GasStationSearchViewModel
import app.home.HomeFavoriteViewModel
import poi.PoiType
import app.poimap.BasePoiMapManager
import app.traffic.TrafficItemsViewModel
import de.renmeno.mobile.navigation.business.adacPoi.AdacPoiManager

class GetHomePoiManagerByPoiTypeUseCase(
    private val gasStationPoiManager: GasStationSearchViewModel,
    private val trafficPoiManager: TrafficItemsViewModel,
    private val adacPoiManager: AdacPoiManager,
    private val chargingPoiManager: ChargingPoiMapViewModel,
    private val campingPoiManager: CampingSearchPresenter,
    private val homeFavoritePoiManager: HomeFavoriteViewModel,
) {
    fun getManagerForType(type: PoiType?): BasePoiMapManager {
        // The when has no else branch, so the compiler requires it to cover null and every PoiType
        // value; a new PoiType value needs a branch here before this compiles.
        return when (type) {
            null -> homeFavoritePoiManager
            PoiType.GAS_STATION -> gasStationPoiManager
            PoiType.TRAFFIC -> trafficPoiManager
            PoiType.ADAC -> adacPoiManager
            PoiType.CHARGING -> chargingPoiManager
            PoiType.CAMPING -> campingPoiManager
        }
    }
}
