/*
 * Groups a list of AcceptedLegalDocument under an id and a type. All three have defaults, and
 * docId is read from and written to the JSON key "id".
 */
package de.renmeno.mobile.core.content.legal

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class AcceptedLegalDocumentsList(
    @Json(name = "id")
    val docId: String = "",
    @Json(name = "type")
    val type: String = "",
    @Json(name = "documentsList")
    val documentsList: List<AcceptedLegalDocument> = listOf<AcceptedLegalDocument>()
)
