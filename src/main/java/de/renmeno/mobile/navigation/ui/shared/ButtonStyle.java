/*
 * Two button appearances, filled and outlined, with Kotlin entries cached.
 */
package de.renmeno.mobile.navigation.ui.shared;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ButtonStyle {
  FILLED,

  OUTLINED;

  private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
