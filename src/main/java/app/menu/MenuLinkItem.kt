/*
 * Menu row data for a link entry, holding text and icon drawable ids.
 */
package app.menu

import menuitems.MenuItem as MenuItem2

data class MenuLinkItem(
    override val id: Int,
    val text: Int,
    val iconRes: Int,
    override val showDivider: Boolean = false,
    val link: String? = null
) : MenuItem2
