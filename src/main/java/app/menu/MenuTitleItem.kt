package app.menu

import menuitems.MenuItem

/** A section header of the menu; title is a string resource id. */
data class MenuTitleItem(val title: Int) : MenuItem
