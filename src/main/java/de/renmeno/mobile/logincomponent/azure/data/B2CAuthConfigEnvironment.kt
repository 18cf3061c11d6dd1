/*
 * Pairs an environment name with its authentication configuration; neither field has a default.
 */
package de.renmeno.mobile.logincomponent.azure.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class B2CAuthConfigEnvironment(
    @Json(name = "environment")
    val environment: String,
    @Json(name = "config")
    val config: B2CAuthConfig
)
