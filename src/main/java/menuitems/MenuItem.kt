package menuitems

/**
 * A row of the menu list: the id of the action it stands for, and whether a divider shows under
 * it. Rows that start nothing (greeting, login, title) keep the defaults.
 */
interface MenuItem {
    val id: Int
        get() = -1
    val showDivider: Boolean
        get() = false
}
