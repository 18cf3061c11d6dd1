/*
 * A list of accepted documents read from JSON, mapping the keys id and documentsList onto docId
 * and legacyList, with versioned documents alongside. Every field has a default.
 */
package de.renmeno.mobile.core.content.legal.data

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class AcceptedLegalDocumentsList(
    @Json(name = "id") val docId: String = "",
    @Json(name = "type") val type: String = "",
    @Json(name = "documentsList") val legacyList: List<AcceptedLegalDocument> = emptyList(),
    @Json(name = "versionedDocumentsList") val versionedDocumentsList: List<AcceptedVersionedLegalDocument> = emptyList()
)
