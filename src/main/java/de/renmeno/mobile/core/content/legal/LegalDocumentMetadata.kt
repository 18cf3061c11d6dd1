/*
 * Moshi-mapped legal document metadata where every field has a default, so absent JSON keys fall
 * back to empty strings or a default DocumentVersion.
 */
package de.renmeno.mobile.core.content.legal

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class LegalDocumentMetadata(
    @Json(name = "name")
    val name: String = "",
    @Json(name = "contentType")
    val contentType: String = "",
    @Json(name = "type")
    val type: String = "",
    @Json(name = "version")
    val version: DocumentVersion = DocumentVersion(),
)
