package mapstyle

/**
 * Offset in pixels of a marker icon from its anchor.
 */
data class IconOffset(
    val xOffset: Float,
    val yOffset: Float,
)
