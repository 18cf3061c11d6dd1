package de.renmeno.mobile.navigation.ui.shared

/** The expansion state of an [ExpandableTextView]: too short to expand, collapsed to its shown lines, or in full. */
enum class ExpandableState {
    NOT_EXPANDABLE,
    COLLAPSED,
    EXPANDED,
}

/** Told of an [ExpandableTextView]'s expansion state changes. */
interface ExpandableStateChangeListener
