/*
 * An accepted legal document record: an id and a timestamp that fall back to defaults, and
 * required LegalDocumentMetadata that has none.
 */
package de.renmeno.mobile.core.content.legal.data

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class AcceptedLegalDocument(
    @Json(name = "documentId") val documentId: String = "",
    @Json(name = "legalDocument") val legalDocument: LegalDocumentMetadata,
    @Json(name = "timestamp") val timestamp: Long = 0L
)
