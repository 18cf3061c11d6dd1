package de.renmeno.mobile.navigation.ui.shared

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.hide
import app.ext.setImage
import app.di3.OpeningHoursStyleable
import app.ui.binding.ButtonIconTitleBinding

/**
 * Icon and title come only from XML attributes. A null or empty title hides the title view instead
 * of showing blank text.
 */
class GrayBackgroundButton(context: Context, attributeSet: AttributeSet?) : ConstraintLayout(context, attributeSet) {

    private val binding = ButtonIconTitleBinding.inflate(LayoutInflater.from(context), this, true)
    var onClick : (() -> Unit)? = null

    init {
        if (attributeSet != null) {
            val ta = context.obtainStyledAttributes(attributeSet, OpeningHoursStyleable.GrayBackgroundButton)
            val iconRes = ta.getDrawable(OpeningHoursStyleable.GrayBackgroundButton_icon)
            val title = ta.getString(OpeningHoursStyleable.GrayBackgroundButton_title)
            binding.icon.setImage(iconRes)
            if (title.isNullOrEmpty()) {
                hide(binding.title)
            } else {
                binding.title.text = title
            }
            ta.recycle()
        }
        // Clicks on the inner layout go to onClick at click time, so it can be set after
        // inflation. While it is null, a click does nothing.
        binding.layout.setOnClickListener (this::onButtonClick)
    }

    private fun onButtonClick(view : View) {
        onClick?.invoke()
    }

}
