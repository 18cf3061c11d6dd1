/*
 * Lists the vehicle categories that SpeedLimitNotes filters by, with UNKNOWN matching notes that
 * name no single vehicle.
 */
package de.renmeno.mobile.countryinfocomponent.api

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
@Keep
enum class VehicleType {
    CAR,
    CAMPER_LIGHT,
    CAMPER_HEAVY,
    CAR_W_TRAILER,
    MOTORCYCLE,
    UNKNOWN;

    companion object
}
