package app.menu

import menuitems.MenuItem

/** The login row: a login button while logged out, the logout action while logged in. */
data class MenuLoginItem(val isLoggedIn: Boolean) : MenuItem
