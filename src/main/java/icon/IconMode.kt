package icon

/**
 * How a map marker is drawn: full detail, a compact icon, or not at all.
 */
enum class IconMode {
    DETAIL,
    COMPACT,
    NONE
}
