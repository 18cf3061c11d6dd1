/*
 * Holds one document's identifiers, each nullable, read from the JSON keys named in the @Json
 * annotations.
 */
package de.renmeno.mobile.navigation.business.permalink

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImxDoc(@Json(name = "imxSI_gas_station_adac_id") val id: String?,
                  @Json(name = "guid") val guid: String?,
                  @Json(name = "imxtools_client") val imxToolsClient: List<String>?)
