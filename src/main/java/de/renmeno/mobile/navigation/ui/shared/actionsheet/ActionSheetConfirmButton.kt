/*
 * Wraps an inflated confirm-button layout and forwards its clicks to onClick, doing nothing when
 * onClick is null. The sticky flag shows or hides the shadow and chooses the elevated or plain
 * background color.
 */
package de.renmeno.mobile.navigation.ui.shared.actionsheet

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.common.setVisible
import app.di3.ColorResources
import app.ui.binding.ActionSheetConfirmButtonBinding

class ActionSheetConfirmButton(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    var onClick: (() -> Unit)? = null
    /**
     * Kotlin does not call the setter for the initial value, so the shadow and color are applied
     * only when sticky is assigned.
     */
    var sticky = true
        set(value) {
            field = value
            binding.shadow.setVisible(value)
            binding.confirmButtonBackground.setBackgroundColor(context.getColor(if (sticky) ColorResources.adac_background_1_elevated else ColorResources.adac_background_1))
        }

    private val binding = ActionSheetConfirmButtonBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.confirmButton.setOnClickListener(::handleClick)
    }

    private fun handleClick(view: View) {
        onClick?.invoke()
    }
}
