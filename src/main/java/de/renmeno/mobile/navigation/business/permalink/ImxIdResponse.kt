/*
 * Wraps the response object and reads identifiers from its first document only.
 */
package de.renmeno.mobile.navigation.business.permalink

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImxIdResponse(
  @Json(name = "response") val response: ImxDocs
) {
  fun getStationId() : String? {
    val gasStationId = response.docs.firstOrNull()?.id
    // Uses guid when id is null; returns null if docs is empty.
    return gasStationId?: response.docs.firstOrNull()?.guid
  }
  fun getImxId(): String {
    var imxId = ""
    val imxToolsClients : List<String>? = response.docs.firstOrNull()?.imxToolsClient

    imxToolsClients.let {
      imxId = it?.firstOrNull() ?: ""
    }
    // Empty if no client entry exists; for example, "MTS-K42" becomes "MTSK42".
    return imxId.replace("MTS-K", "MTSK")
  }
}
