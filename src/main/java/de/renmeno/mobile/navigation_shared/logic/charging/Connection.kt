/*
 * Models one connection with an optional power value and a raw connectionType map, and derives a
 * ChargingPlugType from that map's "name" entry.
 */
package de.renmeno.mobile.navigation_shared.logic.charging

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.charging.plug.ChargingPlugType

@JsonClass(generateAdapter = true)
@Keep
data class Connection(
    @Json(name = "powerKw")
    val powerKw: Float?,
    @Json(name = "connectionType")
    val plugTypes: Map<String, String>?
) {
    /**
     * Falls back to OTHERS when the map, its name entry or a matching backend value is missing, so
     * the result is never null.
     */
    val plugType: ChargingPlugType
        get() {
            val name = plugTypes?.get("name")
            return if (name != null) {
                ChargingPlugType.fromBackendValue(name)
                    ?: ChargingPlugType.OTHERS
            } else {
                ChargingPlugType.OTHERS
            }
        }
}
