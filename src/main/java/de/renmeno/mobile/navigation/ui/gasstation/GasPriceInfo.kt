package de.renmeno.mobile.navigation.ui.gasstation

/**
 * Additional information on a gas price
 */
sealed class GasPriceInfo{
    /**
     * Information on a erdgas price
     */
    data class ErdgasGasPriceInfo(val quality: String?, val percentage: String?): GasPriceInfo()
}
