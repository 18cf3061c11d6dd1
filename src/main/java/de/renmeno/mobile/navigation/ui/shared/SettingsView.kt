/*
 * Row view holding a settings value. Each assignment calls onSettingsChanged before storing the
 * value, then updates the change indicator.
 */
package de.renmeno.mobile.navigation.ui.shared

import android.content.Context
import android.util.AttributeSet
import app.filter2.FilterOption2

abstract class SettingsView<T : FilterOption2>(
	defaultSetting: T,
	context: Context,
	set: AttributeSet?
) : BaseRowView(context, set) {

	/**
	 * The initial default bypasses the setter, so neither the hook nor the indicator runs at
	 * construction.
	 */
	var settings: T = defaultSetting
		set(settings) {
			onSettingsChanged(settings)
			field = settings
			setSettingsDefault(!settings.isDefault())
		}

	open fun onSettingsChanged(settings: T) {
		// Do nothing
	}
}
