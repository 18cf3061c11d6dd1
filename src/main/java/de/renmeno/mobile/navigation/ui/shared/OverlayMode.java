package de.renmeno.mobile.navigation.ui.shared;

import enums.EnumEntries;
import enums.EnumEntriesFactory;

public enum OverlayMode {
  None,

  Full,

  Partial;

  /**
   * Built from values(), so the entries keep declaration order: None, Full, Partial.
   */
  private static final EnumEntries entries = EnumEntriesFactory.create(values());
}
