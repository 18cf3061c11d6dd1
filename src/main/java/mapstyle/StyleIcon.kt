package mapstyle

/**
 * A pin icon of the map style: the icon's name and its offset as a JSON literal, e.g. "[0,-10]".
 */
data class StyleIcon(
    override val key: String,
    override val value: String,
) : SwitchCase
