/*
 * Builds a tappable shortcut row from XML attributes: an optional icon, an optional title and a
 * chevron that is shown unless showChevron is false. Taps on the container are forwarded to
 * onClick.
 */
package de.renmeno.mobile.navigation.ui.shared

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.setVisible
import app.ui.binding.SearchShortcutItemBinding
import app.di3.OpeningHoursStyleable

class SearchShortcutItemView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private val binding: SearchShortcutItemBinding =
        SearchShortcutItemBinding.inflate(LayoutInflater.from(context), this, true)
    var onClick: (() -> Unit)? = null

    init {
        attrs?.also {
            val ta = context.obtainStyledAttributes(it, OpeningHoursStyleable.SearchShortcutItemView)
            ta.getDrawable(OpeningHoursStyleable.SearchShortcutItemView_icon)?.also { drawable ->
                binding.shortcutIcon.setImageDrawable(drawable)
            }
            ta.getString(OpeningHoursStyleable.SearchShortcutItemView_title)?.also { text ->
                binding.shortcutTitle.text = text
            }

            // The init block runs before the showChevron declaration below, so this assignment
            // goes through its setter and sets the chevron's visibility. The later true
            // initializer writes only the backing field and leaves the visibility as it was read
            // here.
            showChevron = ta.getBoolean(OpeningHoursStyleable.SearchShortcutItemView_showChevron, true)
            ta.recycle()
        }

        binding.container.setOnClickListener {
            onClick?.invoke()
        }
    }

    private var showChevron: Boolean = true
        set(value) {
            field = value
            binding.chevron.setVisible(value)
        }
}
