/*
 * Gathers account and app-user state for a support contact email and renders it, together with
 * device details, as localized lines. Callers first await fetchUserData, which takes a snapshot of
 * the login, auth and app-user sources as a SupportInfoUserData. They then pass that snapshot to
 * buildEmailBody, which only formats and fetches nothing. Device fields are read from Build once,
 * when the builder is constructed.
 */
package app.support

import android.content.Context
import android.os.Build
import app.appuser.PoiSource
import app.login4.AuthRepository
import app.login4.LoginState
import formatting.DateFormatter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx3.await
import app.di3.StringResources

class ContactEmailBuilder(
    private val authRepository: AuthRepository,
    private val appUserRepository: PoiSource,
) {
    private val manufacturer: String = Build.MANUFACTURER
    private val osVersion: String = "Android ${Build.VERSION.RELEASE}"
    private val deviceModel: String = Build.MODEL
    private val newLine = System.lineSeparator()

    suspend fun fetchUserData(): SupportInfoUserData {
        // The login and auth lookups are wrapped in runCatching, so an error or an empty stream
        // gives null instead of failing; the app-user read below is not wrapped, and its failure
        // reaches the caller.
        val loginState =
            runCatching { authRepository.observeLoginState().firstOrError().await() }.getOrNull()
        val registeredUser = runCatching { authRepository.observeAuthState().firstOrError().await() }.getOrNull()
        val appUser = appUserRepository.source.first()

        // Nulls collapse to false: a missing login state is not LoggedIn, a missing auth state or
        // value means no user data, and null migration flags count as not migrated and not
        // removed.
        return SupportInfoUserData(
            isLoggedIn = loginState == LoginState.LoggedIn,
            hasUserData = registeredUser?.value != null,
            appUserDataModifiedAt = appUser.modifiedAt,
            migratedLegacyRoutes = appUser.migratedLegacyRoutes == true,
            removedLegacyRoutes = appUser.removedLegacyRoutes == true,
        )
    }

    fun buildEmailBody(
        context: Context,
        userData: SupportInfoUserData,
    ): String {
        val loginStatusValue =
            if (userData.isLoggedIn) {
                StringResources.settings_more_contact_email_loginStatus_loggedIn
            } else {
                StringResources.settings_more_contact_email_loginStatus_loggedOut
            }

        // A present modification time is converted through epoch milliseconds into the device's
        // default zone before formatting; an absent one shows the "never" text.
        val appUserDataModifiedAt =
            userData.appUserDataModifiedAt?.let {
                val zonedDateTime = java.time.Instant.ofEpochMilli(it.toEpochMilli()).atZone(java.time.ZoneId.systemDefault())
                DateFormatter.format(context, zonedDateTime)
            } ?: context.getString(StringResources.settings_more_contact_email_appUserDataModifiedAt_never)

        // The lines appear in this order and are joined with the platform line separator, so the
        // body has no trailing separator.
        return listOf(
            "${context.getString(StringResources.settings_more_contact_email_device)} $deviceModel",
            context.getString(
                StringResources.settings_more_contact_email_version_format,
                context.getString(
                    StringResources.app_version_format,
                    "5.1.3",
                    110337,
                ),
            ),
            context.getString(StringResources.settings_more_contact_email_systemVersion_format, osVersion),
            context.getString(StringResources.settings_more_contact_email_model_format, manufacturer),
            context.getString(
                StringResources.settings_more_contact_email_loginStatus_format,
                context.getString(loginStatusValue),
            ),
            context.getString(
                StringResources.settings_more_contact_email_hasUserData_format,
                userData.hasUserData.toYesNoText(context),
            ),
            context.getString(
                StringResources.settings_more_contact_email_appUserDataModifiedAt_format,
                appUserDataModifiedAt,
            ),
            context.getString(
                StringResources.settings_more_contact_email_migratedLegacyRoutes_format,
                userData.migratedLegacyRoutes.toYesNoText(context),
            ),
            context.getString(
                StringResources.settings_more_contact_email_removedLegacyRoutes_format,
                userData.removedLegacyRoutes.toYesNoText(context),
            ),
        ).joinToString(newLine)
    }
}
