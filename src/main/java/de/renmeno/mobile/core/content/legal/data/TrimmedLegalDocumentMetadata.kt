/*
 * Holds a reduced view of a legal document's metadata for JSON through its Moshi adapter; name,
 * contentType and type default to empty strings, while version has no default and must be
 * supplied.
 */
package de.renmeno.mobile.core.content.legal.data

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class TrimmedLegalDocumentMetadata(
    @Json(name = "name")
    val name: String = "",
    @Json(name = "contentType")
    val contentType: String = "",
    @Json(name = "type")
    val type: String = "",
    @Json(name = "version")
    val version: LegalDocumentVersion
) {
    // The type is filled from the document's content type.
    constructor(metadata: LegalDocumentMetadata, documentVersion: LegalDocumentVersion) : this(
        name = metadata.name,
        contentType = metadata.contentType,
        type = metadata.contentType,
        version = documentVersion
    )
}
