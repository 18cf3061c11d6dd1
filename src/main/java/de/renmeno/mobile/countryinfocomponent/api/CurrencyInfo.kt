/*
 * Holds nullable currency fields (names, symbol, an Int exchange lot and two Double rates) mapped
 * from JSON by Moshi.
 */
package de.renmeno.mobile.countryinfocomponent.api

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class CurrencyInfo(
    val name: String?,
    val fractionName: String?,
    val symbol: String?,
    val exchangeLot: Int?,
    val rateEurToLot: Double?,
    val rateLotToEur: Double?,
)
