package de.renmeno.mobile.navigation.ui.shared;

/**
 * Layout of an {@link ExpandingErrorView}; the view's errorStyle attribute is an index into these
 * constants, in this order.
 */
public enum ErrorStyle {
  NORMAL,

  COMPACT,

  COMPACT_NO_BUTTON
}
