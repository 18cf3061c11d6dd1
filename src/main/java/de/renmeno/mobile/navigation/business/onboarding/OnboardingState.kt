/*
 * Records which onboarding screens have been shown. Every flag defaults to false, and isComplete
 * is true only when all five shown flags and termsOfServiceAccepted are set.
 */
package de.renmeno.mobile.navigation.business.onboarding

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OnboardingState(@Json(name = "isIntroShown")
                      val isIntroShown: Boolean = false,
                      @Json(name = "isAnalyticsShown")
                      val isAnalyticsShown: Boolean = false,
                      @Json(name = "isTrafficDataShown")
                      val isTrafficDataShown: Boolean = false,
                      @Json(name = "isPermissionScreenShown")
                      val isPermissionScreenShown: Boolean = false,
                      @Json(name = "isFuelSelectionShown")
                      val isFuelSelectionShown: Boolean = false,
                      @Transient
                      val termsOfServiceAccepted: Boolean = false) {
    val isComplete
        get() = isIntroShown &&
                isAnalyticsShown &&
                isTrafficDataShown &&
                isPermissionScreenShown &&
                isFuelSelectionShown &&
                termsOfServiceAccepted
}
