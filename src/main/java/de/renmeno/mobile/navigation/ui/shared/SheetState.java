/*
 * Sheet states expanded, collapsed and not expandable, with Kotlin entries cached.
 */
package de.renmeno.mobile.navigation.ui.shared;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SheetState {
  EXPANDED, COLLAPSED, NOT_EXPANDABLE;

  private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
