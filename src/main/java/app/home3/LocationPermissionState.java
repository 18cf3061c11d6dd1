package app.home3;

import dt.a_2;
import dt.b_2;

import app.di3.StringResources;

/**
 * Each state carries the string resource used as its button title.
 */
public enum LocationPermissionState {
	PERMISSION_NOT_GIVEN(StringResources.home_widget_locationPermission_button_enable_title),
	LOCATION_DISABLED(StringResources.home_widget_locationPermission_button_settings_title);

	private static final a_2 entries = b_2.a(values());

	private final int titleResId;

	LocationPermissionState(int titleResId) {
		this.titleResId = titleResId;
	}

	public final int getTitleResId() {
		return titleResId;
	}
}
