/*
 * Holds a disposal entry with an integer id and a name, both non-null.
 */
package de.renmeno.mobile.navigation_shared.logic.camping.torsaVel.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class AdacPitchDisposal(
        @Json(name = "id")
        val id : Int,

        @Json(name = "name")
        val name : String
)
