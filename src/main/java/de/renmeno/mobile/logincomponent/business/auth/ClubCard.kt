package de.renmeno.mobile.logincomponent.business.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Information about actual club card
 * @param type Club card type
 * @param validSince Club membership valid since
 */
@JsonClass(generateAdapter = true)
data class ClubCard(@Json(name = "Art")val type: Int = 0,
                    @Json(name = "GueltigVon") val validSince: String? = null)
