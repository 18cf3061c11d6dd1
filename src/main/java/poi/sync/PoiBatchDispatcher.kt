/*
 * Passes one batch of gas station items to removeStalePois on both the search view model and the
 * home favorite view model, search first.
 */
package poi.sync

import app.gasstation.GasStationItem
import app.home.HomeFavoriteViewModel
import gasstation.search.GasStationSearchViewModel

class PoiBatchDispatcher(
    private val gasStationPoiManager: GasStationSearchViewModel,
    private val homeFavoritePoiManager: HomeFavoriteViewModel
) {
    fun dispatchItems(vararg gasStationItems: GasStationItem) {
        gasStationPoiManager.removeStalePois(gasStationItems.toList())
        homeFavoritePoiManager.removeStalePois(gasStationItems.toList())
    }
}
