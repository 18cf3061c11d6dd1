/*
 * Holds a legal document's metadata as mapped from JSON, where every field falls back to a default
 * when its key is absent. `trim` turns it into a `TrimmedLegalDocumentMetadata` tied to the one
 * entry in `versions` that fits the running host app. It returns null when no entry fits.
 */
package de.renmeno.mobile.core.content.legal.data

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import hostapp.HostAppDetails

@JsonClass(generateAdapter = true)
@Keep
data class LegalDocumentMetadata(
    @Json(name = "name")
    val name: String = "",
    @Json(name = "contentType")
    val contentType: String = "",
    @Json(name = "type")
    val type: String = "",
    @Json(name = "version")
    val version: DocumentVersion = DocumentVersion(),
    @Json(name = "versions")
    val versions: List<LegalDocumentVersion> = emptyList()
) {

    /**
     * Both flags are computed once at construction from the constructor values.
     */
    val isVersioned: Boolean = versions.isNotEmpty()

    val isLegacy: Boolean = versions.isEmpty() && version != DocumentVersion.EMPTY

    companion object {

        val INVALID: LegalDocumentMetadata = LegalDocumentMetadata()
    }


    /**
     * App name is matched against `couchbaseDocumentFilteringName`, or `appName` when that is
     * null. Example: host versionCode 50 with entries of min 10, 40 and 60 excludes 60 and picks
     * 40. On a tie, the first entry wins.
     */
    private fun getLatestMatchingVersion(hostAppDetails: HostAppDetails): LegalDocumentVersion? {
        return versions
                .filter { it.couchbaseDbAppName == hostAppDetails.couchbaseDocumentFilteringName ?: hostAppDetails.appName }
                .filter { it.minAppVersionCode <= hostAppDetails.versionCode }
                .maxByOrNull { it.minAppVersionCode }
    }

    fun trim(hostAppDetails: HostAppDetails): TrimmedLegalDocumentMetadata? {
        val newestCompatibleVersion = getLatestMatchingVersion(hostAppDetails)

        return if (newestCompatibleVersion == null) {
            null
        } else if (isLegacy) {
            null
        } else {
            TrimmedLegalDocumentMetadata(this, newestCompatibleVersion)
        }
    }

}
