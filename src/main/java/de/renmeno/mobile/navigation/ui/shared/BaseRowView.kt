/*
 * Provides a clickable row that inflates a switch-style layout into itself, forwards taps on its
 * container to an assignable callback, and can show a change indicator.
 */
package de.renmeno.mobile.navigation.ui.shared

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.FilterSwitchBinding
import app.common.setVisible

abstract class BaseRowView(context: Context, set: AttributeSet?) :
	ConstraintLayout(context, set) {
	var onClick: (() -> Unit)? = null
	private var settingsDefault = false
	protected val viewBinding: FilterSwitchBinding = FilterSwitchBinding.inflate(LayoutInflater.from(context), this, true)

	init {
		viewBinding.container.setOnClickListener {
			onClick?.invoke()
		}
	}

	override fun onViewRemoved(child: View?) {
		super.onViewRemoved(child)
	}

	/**
	 * Shows the change indicator when true; SettingsView passes true whenever its settings are not
	 * the default.
	 */
	fun setSettingsDefault(settingsDefault: Boolean) {
		this.settingsDefault = settingsDefault
		viewBinding.changeIndicator.setVisible(settingsDefault)
	}

	fun setText(text: String) {
		viewBinding.text.text = text
	}
}
