/*
 * Holds a client's optional numeric id and logo text as read from JSON; either may be null.
 */
package de.renmeno.mobile.navigation_shared.ui.filters.adac

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdacPoiClientInfo(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "logo")
    val logo: String?
)
