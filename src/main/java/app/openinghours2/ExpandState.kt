package app.openinghours2

/**
 * State of an expandable detail row: its list shown, hidden, or nothing to show.
 */
enum class ExpandState {
    EXPANDED,
    COLLAPSED,
    NOT_EXPANDABLE
}
