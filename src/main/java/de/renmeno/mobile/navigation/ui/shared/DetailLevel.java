/*
 * Two detail levels, detailed and compact, with entries from EnumEntriesFactory.
 */
package de.renmeno.mobile.navigation.ui.shared;

import enums.EnumEntries;
import enums.EnumEntriesFactory;

public enum DetailLevel {
  DETAILED,

  COMPACT;

  private static final EnumEntries entries = EnumEntriesFactory.create(values());
}
