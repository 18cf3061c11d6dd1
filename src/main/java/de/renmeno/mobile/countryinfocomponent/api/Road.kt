/*
 * Lists road categories as an enum that Moshi reads and writes and that code shrinking keeps.
 */
package de.renmeno.mobile.countryinfocomponent.api

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
@Keep
enum class Road {
    URBAN, NONURBAN, SPEEDROADS, HIGHWAYS, UNKNOWN;

    companion object
}
