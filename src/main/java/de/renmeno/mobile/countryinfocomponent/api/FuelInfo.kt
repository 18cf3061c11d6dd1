/*
 * Groups fuel entries with additional information items; both collections are required.
 */
package de.renmeno.mobile.countryinfocomponent.api

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class FuelInfo(
    val fuelEntries: Collection<FuelEntry>,
    val additionalInformation: Collection<CountryInformationBodyContent>,
) {

    /**
     * Scans the entries in order and returns the first one with an equal name, or null.
     */
    fun findFuelBy(name: String): FuelEntry?
            = fuelEntries.find { entry -> entry.name == name }
}
