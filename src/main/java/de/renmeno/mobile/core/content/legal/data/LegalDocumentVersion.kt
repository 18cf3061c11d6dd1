/*
 * A single entry of a legal document's version list, with snake-case JSON keys and a default for
 * each field. `majorVersion` is recomputed from `versionNumber` on every read.
 */
package de.renmeno.mobile.core.content.legal.data

import androidx.annotation.Keep
import app.legal4.SimpleNames
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class LegalDocumentVersion(
    @Json(name = "version_number")
    val versionNumber: String = "0.0",
    @Json(name = "app")
    val couchbaseDbAppName: String = "",
    @Json(name = "min_supported_ver_android")
    val minAppVersionCode: Int = 0,
    @Json(name = "android_file")
    val attachmentName: String = ""
) {
    val majorVersion: String
        get() = SimpleNames.simpleName(versionNumber)
}
