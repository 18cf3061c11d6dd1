/*
 * Data holder pairing a document id and a timestamp, which default to empty and zero, with a
 * required TrimmedLegalDocumentMetadata.
 */
package de.renmeno.mobile.core.content.legal.data

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class AcceptedVersionedLegalDocument(
  @Json(name = "documentId") val documentId: String = "",
  @Json(name = "legalDocument") val legalDocument: TrimmedLegalDocumentMetadata,
  @Json(name = "timestamp") val timestamp: Long = 0
)
