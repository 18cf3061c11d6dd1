/*
 * Holds one changelog version: its number, a header text and the ordered list of Change entries,
 * readable from JSON and passable as a Parcelable.
 */
package de.renmeno.mobile.navigation_shared.logic.changeLog

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import ui.text.TextHolder

@Keep
@JsonClass(generateAdapter = true)
@Parcelize
data class Changelog(
        @Json(name = "version")
        val version: Int,
        @Json(name = "header")
        val header: TextHolder,
        @Json(name = "changelog")
        val changelog: List<Change>
) : Parcelable
