/*
 * Three densities, normal, compact and compact without button, with cached entries.
 */
package de.renmeno.mobile.navigation.ui.shared;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LayoutDensity {
  NORMAL,

  COMPACT,

  COMPACT_NO_BUTTON;

  private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
