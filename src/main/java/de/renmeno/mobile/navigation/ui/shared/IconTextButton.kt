/*
 * Button made of a single text view whose start compound drawable serves as the icon. Its text,
 * text color, icon tint and icon come from XML attributes.
 */
package de.renmeno.mobile.navigation.ui.shared

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import app.di3.OpeningHoursStyleable
import app.ui.binding.IconTextButtonBinding
import app.utils.setStartDrawable

class IconTextButton(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private val binding = IconTextButtonBinding.inflate(LayoutInflater.from(context), this)
    private var icon : Drawable ?= null
    /**
     * Has no backing field: reads and writes go straight to the text view, so assigning null reads
     * back as an empty string.
     */
    var text: String?
        set(value) {
            binding.buttonText.text = value
        }
        get() = binding.buttonText.text?.toString()


    init {
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, OpeningHoursStyleable.IconTextButton)
            val textColor = ta.getColorStateList(OpeningHoursStyleable.IconTextButton_textColor)
            val iconColor = ta.getColorStateList(OpeningHoursStyleable.IconTextButton_iconTint)
            val text = ta.getText(OpeningHoursStyleable.IconTextButton_text)?.toString()
            this.text = text
            // Colors are applied only when the attribute is present; otherwise the layout's
            // defaults stay.
            if (textColor != null) {
                binding.buttonText.setTextColor(textColor)
            }
            if (iconColor != null) {
                TextViewCompat.setCompoundDrawableTintList(binding.buttonText, iconColor)
            }
            icon = ta.getDrawable(OpeningHoursStyleable.IconTextButton_icon)
            // The icon may be null here when the attribute is absent.
            binding.buttonText.setStartDrawable(icon)
            ta.recycle()
        }
    }

}
