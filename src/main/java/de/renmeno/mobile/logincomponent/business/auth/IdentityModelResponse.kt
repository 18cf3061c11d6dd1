/*
 * Holds an identity response in which every property is nullable and defaults to null, with @Json
 * mapping each Kotlin name to its JSON key.
 */
package de.renmeno.mobile.logincomponent.business.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.renmeno.mobile.core.apil.AdacResultMessage

/**
 * JSON keys are case-sensitive, so "id" fills docId and "ID" fills id.
 */
@JsonClass(generateAdapter = true)
data class IdentityModelResponse(
    @Json(name = "id")
    val docId: String? = null,
    @Json(name = "Success")
    val success: Boolean? = null,
    @Json(name = "Messages")
    val messages: List<AdacResultMessage>? = null,
    @Json(name = "ID")
    val id: String? = null,
    @Json(name = "MglNo")
    val membershipNumber: String? = null,
    @Json(name = "LoginName")
    val loginName: String? = null,
    @Json(name = "Roles")
    val roles: List<String>? = null,
    @Json(name = "UserData")
    val userData: UserData? = null,
)
