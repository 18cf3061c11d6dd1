/*
 * Wraps a contact address under the JSON key address; the address may be null.
 */
package de.renmeno.mobile.navigation_shared.ui.filters.adac

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdacPoiContactData(
    @Json(name = "address")
    val address: AdacPoiContactAddress?
)
