/*
 * Holds the supplier, disposal and operating-time lists of a pitch address. Each list is nullable,
 * so an absent or null JSON entry stays null.
 */
package de.renmeno.mobile.navigation_shared.logic.camping.torsaVel.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class AdacPitchAddressBase(
        @Json(name = "suppliers")
        val suppliers : List<AdacPitchSupply>?,

        @Json(name = "disposals")
        val disposals : List<AdacPitchDisposal>?,

        @Json(name = "operatingTimes")
        val operatingTimes : List<AdacPitchOperatingTime>?
)
