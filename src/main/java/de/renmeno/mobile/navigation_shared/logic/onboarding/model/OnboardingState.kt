/*
 * Records which onboarding screens have already been shown, as four flags that Moshi maps to JSON
 * keys of the same names; every flag defaults to false.
 */
package de.renmeno.mobile.navigation_shared.logic.onboarding.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OnboardingState(
    @Json(name = "isIntroShown") val isIntroShown: Boolean = false,
    @Json(name = "isTrafficDataShown") val isTrafficDataShown: Boolean = false,
    @Json(name = "isPermissionScreenShown") val isPermissionScreenShown: Boolean = false,
    @Json(name = "isLoginShown") val isLoginShown: Boolean = false
)
