/*
 * Menu row data for navigating to a screen, with optional grayed-out styling and an alternate
 * icon.
 */
package app.menu

import menuitems.MenuItem as MenuItem2

data class MenuNavigateToScreenItem(
    override val id: Int,
    val text: Int,
    val iconRes: Int,
    val grayedOutIconRes: Int? = null,
    val grayedOut: Boolean = false,
    override val showDivider: Boolean = false
) : MenuItem2
