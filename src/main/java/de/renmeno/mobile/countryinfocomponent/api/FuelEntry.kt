/*
 * Four nullable properties without defaults, so its adapter passes null for any absent key.
 */
package de.renmeno.mobile.countryinfocomponent.api

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class FuelEntry(
    val name: String?,
    val localName: String?,
    val priceLocalCurrency: Double?,
    val octan: String?,
)
