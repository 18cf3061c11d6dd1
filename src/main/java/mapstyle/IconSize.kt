package mapstyle

/**
 * Size in pixels that a marker icon is drawn at.
 */
data class IconSize(
    val width: Int,
    val height: Int,
)
