/*
 * Holds one signed-in user's profile as an immutable value: names, login, roles, membership
 * details, user type and optional barcode bitmaps.
 */
package app.auth3

import android.graphics.Bitmap
import app.login4.UserType
import de.renmeno.mobile.logincomponent.business.auth.UserData

/**
 * Only id and membershipType are required; every other field defaults to null, an empty list or
 * UserType.NONE.
 */
data class AdacRegisteredUser(
    val id: String,
    val firstName: String? = null,
    val lastName: String? = null,
    val fullName: String? = null,
    val login: String? = null,
    val roles: List<String> = listOf(),
    val membershipType: MembershipType,
    val membershipNumber: String? = null,
    val ean13: String? = null,
    val memberSince: String? = null,
    val validUntil: String? = null,
    val userType: UserType = UserType.NONE,
    val userData: UserData? = null,
    val dataBar : Bitmap? = null,
    val dataMatrix : Bitmap? = null
)
