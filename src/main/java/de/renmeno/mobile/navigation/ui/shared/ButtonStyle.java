package de.renmeno.mobile.navigation.ui.shared;

import enums.EnumEntries;
import enums.EnumEntriesFactory;

public enum ButtonStyle {
  FILLED,

  OUTLINED;

  /**
   * Built from values(), so the entries keep declaration order, FILLED first.
   */
  private static final EnumEntries entries = EnumEntriesFactory.create(values());
}
