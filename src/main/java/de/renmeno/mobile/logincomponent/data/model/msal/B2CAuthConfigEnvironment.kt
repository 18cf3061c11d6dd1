/*
 * Pairs an environment name with its B2C sign-in configuration, and both are required when read
 * from JSON.
 */
package de.renmeno.mobile.logincomponent.data.model.msal

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class B2CAuthConfigEnvironment(@Json(name = "environment") val environment: String,
                                    @Json(name = "config") val config: B2CAuthConfig
)
