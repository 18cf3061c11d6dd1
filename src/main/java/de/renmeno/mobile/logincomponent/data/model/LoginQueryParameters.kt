/*
 * Carries the display flags and theme for the login screen as JSON. Every field defaults to false
 * or Theme.LIGHT, so any key may be absent.
 */
package de.renmeno.mobile.logincomponent.data.model

import options.ThemeMode as Theme
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Two Kotlin names differ from their JSON keys: displayCheckboxKeepMeSignedIn and showLegalHints.
 */
@JsonClass(generateAdapter = true)
data class LoginQueryParameters(
    @Json(name = "showHeader") val showHeader: Boolean = false,
    @Json(name = "showHeadline") val showHeadline: Boolean = false,
    @Json(name = "showFooter") val showFooter: Boolean = false,
    @Json(name = "displayCheckboxKMSI") val displayCheckboxKeepMeSignedIn: Boolean = false, // KMSI = keep me signed in
    @Json(name = "displayMode") val displayMode: Theme = Theme.LIGHT,
    @Json(name = "showDataProtectionsHints") val showLegalHints: Boolean = false,
    @Json(name = "displayCookieLayer") val displayCookieLayer: Boolean = false
) {
    companion object {

    }
}
