/*
 * Wraps an icon and a text label in a button whose look is chosen from XML attributes. The init
 * block reads a style index, applies the matching ButtonStyle, then sets the text and icon from
 * attributes. setIcon, setIconVisibility and setText change them later from code.
 */
package de.renmeno.mobile.navigation.ui.shared

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import app.common.setVisible
import app.ui.binding.TextImageButtonBinding
import app.ext.setImage
import app.ext.setTextColorRes
import app.di3.ColorResources
import app.di3.DrawableIds
import app.di3.OpeningHoursStyleable

class TextImageButton(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet) {

    private val binding: TextImageButtonBinding =
        TextImageButtonBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        attributeSet?.also {
            val styleables = context.obtainStyledAttributes(it, OpeningHoursStyleable.TextImageButton)
            // The attribute is an index into ButtonStyle.values() and defaults to 0, the first
            // declared style. An index outside the enum's range throws when it is used to index
            // the array.
            val style = styleables.getInt(OpeningHoursStyleable.TextImageButton_textImageStyle, 0)
            applyStyle(ButtonStyle.values()[style])
            styleables.getString(OpeningHoursStyleable.TextImageButton_text)?.let(::setText)
            // The drawable is passed on even when the attribute is absent and getDrawable returns
            // null.
            styleables.getDrawable(OpeningHoursStyleable.TextImageButton_icon).also(binding.buttonIcon::setImage)

            styleables.recycle()
        }
    }

    private fun applyStyle(style: ButtonStyle) {
        when (style) {
            // Outlined tints the icon with the day/night icon color and uses the secondary
            // selector background. Filled removes any icon tint, uses the primary selector and
            // switches the text to the on-brand color. Any other style leaves the inflated
            // defaults.
            ButtonStyle.OUTLINED -> {
                ImageViewCompat.setImageTintList(binding.buttonIcon, ColorStateList.valueOf(ContextCompat.getColor(context, ColorResources.tint_daynight_icon)))
                binding.buttonRoot.setBackgroundResource(DrawableIds.button_secondary_light_selector)
            }
            ButtonStyle.FILLED -> {
                ImageViewCompat.setImageTintList(binding.buttonIcon, null)
                binding.buttonRoot.setBackgroundResource(DrawableIds.button_primary_light_selector)
                binding.buttonText.setTextColorRes(ColorResources.adac_dark_on_brand)
            }
            else -> {
                //no op
            }
        }
    }


    fun setIcon(@DrawableRes iconRes: Int) {
        binding.buttonIcon.setImage(ContextCompat.getDrawable(context, iconRes))
    }

    fun setIconVisibility(isVisible: Boolean) {
        binding.buttonIcon.setVisible(isVisible)
    }

    fun setText(text: String) {
        binding.buttonText.text = text
    }
}
