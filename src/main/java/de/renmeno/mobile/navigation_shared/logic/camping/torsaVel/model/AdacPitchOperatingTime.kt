/*
 * Holds one operating period with a required integer id and optional start and end dates, either
 * of which may be null.
 */
package de.renmeno.mobile.navigation_shared.logic.camping.torsaVel.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.LocalDate

@JsonClass(generateAdapter = true)
@Keep
data class AdacPitchOperatingTime(
        @Json(name = "id")
        val id : Int,

        @Json(name = "operatingFrom")
        val operatingFrom: LocalDate?,

        @Json(name = "operatingTo")
        val operatingTo: LocalDate?
)
