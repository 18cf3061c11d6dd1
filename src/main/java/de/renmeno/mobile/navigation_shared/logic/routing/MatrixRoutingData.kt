/*
 * Wraps the nullable JSON field sources_to_targets, a list of rows of matrix items, as a
 * Serializable value.
 */
package de.renmeno.mobile.navigation_shared.logic.routing

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@Keep
@JsonClass(generateAdapter = true)
data class MatrixRoutingData(
    @Json(name = "sources_to_targets") val sourcesToTargets: List<List<MatrixRoutingItem>>?
) : Serializable
