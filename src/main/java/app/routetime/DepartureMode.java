package app.routetime;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** Defines the possible departure modes */
public enum DepartureMode {

	ARRIVAL,

	NOW,

	DEPARTURE;

	/**
	 * Built once from values(); reordering the constants changes their ordinals and entry order.
	 */
	private static final /* synthetic */ EnumEntries entries = EnumEntriesKt.enumEntries(DepartureMode.values());
}
