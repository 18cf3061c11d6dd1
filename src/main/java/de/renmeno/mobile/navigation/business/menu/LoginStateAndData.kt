package de.renmeno.mobile.navigation.business.menu

import app.auth3.RegisteredUser

/**
 * Pairs a login flag with the user's data, which defaults to null.
 */
internal data class LoginStateAndData(
    val isLoggedIn: Boolean,
    val userData: RegisteredUser? = null,
)
