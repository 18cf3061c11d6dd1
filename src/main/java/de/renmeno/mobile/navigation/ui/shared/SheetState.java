package de.renmeno.mobile.navigation.ui.shared;

import enums.EnumEntries;
import enums.EnumEntriesFactory;

public enum SheetState {
  EXPANDED, COLLAPSED, NOT_EXPANDABLE;

  /**
   * Built from values(), so the entries keep the order EXPANDED, COLLAPSED, NOT_EXPANDABLE.
   */
  private static final EnumEntries entries = EnumEntriesFactory.create(values());
}
