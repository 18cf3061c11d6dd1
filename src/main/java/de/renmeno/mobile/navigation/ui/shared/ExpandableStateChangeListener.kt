package de.renmeno.mobile.navigation.ui.shared

/**
 * Listener type of [ExpandableTextView.expandableStateChangeListener]. The view keeps none and calls
 * none, so the type has no members.
 */
interface ExpandableStateChangeListener
