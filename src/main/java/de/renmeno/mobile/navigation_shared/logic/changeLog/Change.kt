/*
 * Holds one changelog entry, an icon plus a title and a description as text holders, readable from
 * JSON and passable between Android components as a Parcelable.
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
data class Change(
        @Json(name = "icon")
        val icon: ChangeIcon,
        @Json(name = "title")
        val title: TextHolder,
        @Json(name = "description")
        val description: TextHolder
) : Parcelable
