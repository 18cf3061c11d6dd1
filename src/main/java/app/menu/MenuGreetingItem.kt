/*
 * Menu row data telling the greeting holder whether to greet and whom.
 */
package app.menu

import menuitems.MenuItem as MenuItem2

data class MenuGreetingItem(
    val isLoggedIn: Boolean,
    val firstName: String? = null,
    val lastName: String? = null
) : MenuItem2 {

    private val sentinel = -1
}
