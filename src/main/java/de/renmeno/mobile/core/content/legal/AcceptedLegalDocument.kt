/*
 * Carries a document id, its LegalDocumentMetadata and a Long timestamp; only the metadata lacks a
 * default, so JSON must supply it.
 */
package de.renmeno.mobile.core.content.legal

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class AcceptedLegalDocument(
    @Json(name = "documentId")
    val documentId: String = "",
    @Json(name = "legalDocument")
    val legalDocument: LegalDocumentMetadata,
    @Json(name = "timestamp")
    val timestamp: Long = 0
)
