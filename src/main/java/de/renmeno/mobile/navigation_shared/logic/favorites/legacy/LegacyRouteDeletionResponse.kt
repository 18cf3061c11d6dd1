/*
 * Wraps the status of a legacy route deletion reply; every status except "error", in any letter
 * case, counts as success.
 */
package de.renmeno.mobile.navigation_shared.logic.favorites.legacy

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Response of a legacy route deletion request.
 */
@JsonClass(generateAdapter = true)
data class LegacyRouteDeletionResponse(
    @Json(name = "status")
    val status: String
) {
    fun isSuccessful(): Boolean {
        return (status.lowercase() != "error")
    }
}
