/*
 * Groups the operator's contact details with the station's connections, access options and evsIds
 * maps, all parsed from JSON through a Moshi-generated adapter.
 */
package de.renmeno.mobile.navigation.business.charging

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ChargingMetaInfo(
    @Json(name = "operator")
    val operator: String?,
    @Json(name = "operatorUrl")
    val operatorUrl: String?,
    @Json(name = "phoneHotline")
    val phoneHotline: String?,
    @Json(name = "connections")
    val connections: List<Connection>?,
    @Json(name = "accesses")
    val accesses: List<Access>?,
    @Json(name = "evsIds")
    val evsIds: List<Map<String, String>>?,
)
