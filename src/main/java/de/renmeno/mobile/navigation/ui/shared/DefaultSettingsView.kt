package de.renmeno.mobile.navigation.ui.shared

import app.actionsheet.ConfirmableActionSheet
import android.content.Context
import android.util.AttributeSet
import app.filter2.FilterOption2

/**
 * Defines a settings view with a default value, which can be represented by an option that shows a confirmable action sheet.
 */
abstract class DefaultSettingsView<T : FilterOption2>(
	defaultSetting: T,
	context: Context,
	set: AttributeSet?
) : SettingsView<T>(
	defaultSetting = defaultSetting, context = context, set = set
) {

	/**
	 * Each subclass supplies its own confirmable action sheet and reports results through the
	 * String callback.
	 */
	abstract fun observe(callback: (T) -> Unit): ConfirmableActionSheet
}
