/*
 * Home widget item for the nearest gas station, where a null station means none was found.
 */
package app.home3

import app.di3.ViewIds
import app.gasstation.GasStationItem

data class NearestGasStationData(
    val gasStation: GasStationItem?
) : HomeWidgetItem {

    /**
     * The id stays fixed whether or not a station is present.
     */
    override val id = ViewIds.home_widget_nearest_gas_station
}
