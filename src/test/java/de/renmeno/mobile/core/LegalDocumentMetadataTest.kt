/*
 * Parses legal-document JSON with the generated adapter and trims it for a build with version code
 * 120 and app name navigation-app. Versions 1.0 (needs 100) and 2.1 (needs 110) are within reach
 * of 120, while 3.0 needs 130 and 9.0 belongs to another app. So 2.1 is kept, and its major
 * version is 2.
 */
package de.renmeno.mobile.core

import com.squareup.moshi.Moshi
import de.renmeno.mobile.core.content.legal.data.LegalDocumentMetadata
import de.renmeno.mobile.core.content.legal.data.LegalDocumentMetadataJsonAdapter
import hostapp.HostAppDetails
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Legal documents as the legal database stores them: each app build gets the newest version it supports. */
class LegalDocumentMetadataTest {
    private val adapter = LegalDocumentMetadataJsonAdapter(Moshi.Builder().build())
    private val app = HostAppDetails(versionName = "5.1.3", versionCode = 120, appName = "navigation-app")

    /**
     * Builds one JSON version entry for the given app, version number and minimum Android version
     * code.
     */
    private fun version(app: String, number: String, minCode: Int) =
        """{"version_number":"$number","app":"$app","min_supported_ver_android":$minCode,"android_file":"tos_$number.html"}"""

    @Test
    fun newestVersionThisBuildSupportsIsChosen() {
        val doc = adapter.fromJson(
            """{"name":"tos","contentType":"tos","versions":[${version("navigation-app", "1.0", 100)},
            ${version("navigation-app", "2.1", 110)},${version("navigation-app", "3.0", 130)},${version("other-app", "9.0", 115)}]}"""
        )!!
        val trimmed = doc.trim(app)!!
        assertEquals("2.1", trimmed.version.versionNumber)
        assertEquals("2", trimmed.version.majorVersion)
        // The kept document's type comes from contentType.
        assertEquals("tos", trimmed.type)
    }

    @Test
    fun noVersionForThisAppOrALegacyDocumentGivesNothing() {
        val otherApp = adapter.fromJson("""{"name":"tos","versions":[${version("other-app", "1.0", 1)}]}""")!!
        // No version names this app, so nothing remains after trimming.
        assertNull(otherApp.trim(app))
        // This older shape has a single "version" object and no versions list, and trimming gives
        // null for it too.
        val legacy: LegalDocumentMetadata = adapter.fromJson("""{"name":"tos","version":{"number":"4.0"}}""")!!
        assertNull(legacy.trim(app))
    }
}
