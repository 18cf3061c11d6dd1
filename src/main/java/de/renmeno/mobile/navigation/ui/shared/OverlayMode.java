/*
 * Overlay modes None, Full and Partial, with Kotlin entries built from values().
 */
package de.renmeno.mobile.navigation.ui.shared;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum OverlayMode {
  None,

  Full,

  Partial;

  private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
