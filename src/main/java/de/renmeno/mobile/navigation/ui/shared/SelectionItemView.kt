/*
 * Shows a list item with a title, an optional subtitle and an optional icon, filled from XML
 * attributes or later through the properties, and forwards container taps to onClick. Each
 * property setter updates its view before storing the value, so the views and the fields stay in
 * step.
 */
package de.renmeno.mobile.navigation.ui.shared

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.makeInvisible
import app.common.setVisible
import app.common.show
import app.ui.binding.SelectionItemBinding
import app.ext.setImage
import app.di3.OpeningHoursStyleable

class SelectionItemView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private val binding: SelectionItemBinding =
        SelectionItemBinding.inflate(LayoutInflater.from(context), this, true)
    var onClick: (() -> Unit)? = null

    var title: String? = null
        set(value) {
            binding.title.text = value
            field = value
        }

    var subtitle: String? = null
        set(value) {
            // Null or blank text hides the subtitle.
            binding.subtitle.setVisible(!value.isNullOrBlank())
            binding.subtitle.text = value
            field = value
        }

    var icon: Drawable? = null
        set(value) {
            binding.icon.apply {
                // A null drawable hides the icon view.
                setVisible(value != null)
                setImage(value)
            }
            field = value
        }

    init {
        attrs?.also {
            val ta = context.obtainStyledAttributes(it, OpeningHoursStyleable.SelectionItemView)
            // The properties are declared above init, so these assignments run through their
            // setters. Without attributes, the views keep their inflated state.
            title = ta.getString(OpeningHoursStyleable.SelectionItemView_title)
            subtitle = ta.getString(OpeningHoursStyleable.SelectionItemView_subtitle)
            icon = ta.getDrawable(OpeningHoursStyleable.SelectionItemView_icon)

            // Clearing the tint list shows the drawable's own colors without any tint.
            if (ta.getBoolean(OpeningHoursStyleable.SelectionItemView_disableIconDarkMode, false)) {
                binding.icon.imageTintList = null
            }

            // The separator is shown by default; only an explicit false hides it, through
            // makeInvisible.
            if (ta.getBoolean(OpeningHoursStyleable.SelectionItemView_hasSeparator, true)) {
                binding.separator.root.show()
            } else {
                binding.separator.root.makeInvisible()
            }

            ta.recycle()
        }

        binding.container.setOnClickListener {
            onClick?.invoke()
        }
    }
}
