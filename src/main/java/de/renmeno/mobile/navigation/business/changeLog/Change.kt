/*
 * Holds one changelog entry, an icon, a title and a description, each bound to the JSON member of
 * the same name.
 */
package de.renmeno.mobile.navigation.business.changeLog

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
@Keep
data class Change(
        @Json(name = "icon")
        val icon: ChangeIcon,
        @Json(name = "title")
        val title: String,
        @Json(name = "description")
        val description: String
) : Serializable
