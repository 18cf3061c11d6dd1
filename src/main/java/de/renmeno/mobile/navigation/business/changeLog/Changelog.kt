/*
 * Holds a changelog: an integer version, a header text and the list of Change entries, bound to
 * the JSON members of the same names.
 */
package de.renmeno.mobile.navigation.business.changeLog

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
@Keep
data class Changelog(
        @Json(name = "version")
        val version: Int,
        @Json(name = "header")
        val header: String,
        @Json(name = "changelog")
        val changelog: List<Change>
) : Serializable
