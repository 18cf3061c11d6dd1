/*
 * Account state and legacy-route migration flags, with an optional user-data modification time.
 */
package app.support

import org.threeten.bp.Instant

data class SupportInfoUserData(
    val isLoggedIn: Boolean,
    val hasUserData: Boolean,
    val appUserDataModifiedAt: Instant?,
    val migratedLegacyRoutes: Boolean,
    val removedLegacyRoutes: Boolean
)
