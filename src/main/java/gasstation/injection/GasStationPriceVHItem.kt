/*
 * Pairs gas station price data with optional extra price info, which defaults to null.
 */
package gasstation.injection

import de.renmeno.mobile.navigation.ui.gasstation.GasPriceInfo
import de.renmeno.mobile.navigation_shared.logic.gasStation.model.GasStationPriceData

data class GasStationPriceVHItem(
    val gasGasStationPriceData: GasStationPriceData,
    val additionalPriceInfo: GasPriceInfo? = null,
)
