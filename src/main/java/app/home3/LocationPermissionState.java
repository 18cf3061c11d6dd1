/*
 * Two states, each bound to the string resource id of its button title, which getTitleResId
 * returns.
 */
package app.home3;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import app.di3.StringResources;

public enum LocationPermissionState {
	PERMISSION_NOT_GIVEN(StringResources.home_widget_locationPermission_button_enable_title),
	LOCATION_DISABLED(StringResources.home_widget_locationPermission_button_settings_title);

	/**
	 * Kotlin entries list built from values(), so it keeps declaration order.
	 */
	private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

	private final int titleResId;

	LocationPermissionState(int titleResId) {
		this.titleResId = titleResId;
	}

	public final int getTitleResId() {
		return titleResId;
	}
}
