/*
 * Builds a clickable, centered, horizontal pill-shaped button by inflating element_pill_button
 * into itself and then styling the container. The icon and text properties push each new value
 * straight into the inflated image and text views, so the layout must be inflated in init before
 * any setter runs. The button_icon and button_text XML attributes are read once at construction
 * and routed through those same setters.
 */
package de.renmeno.mobile.navigation.ui.shared

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import app.ui.view.binding.bindDrawable
import de.renmeno.mobile.navigation.R

class PillButton(context: Context, attrs: AttributeSet?) : LinearLayoutCompat(context, attrs) {

    var icon: Drawable? = null
        set(value) {
            field = value
            // The child view is looked up on every assignment, and it exists only after init has
            // inflated the layout.
            findViewById<AppCompatImageView>(R.id.uiPillButtonIcon).bindDrawable(value)
        }

    var text: String = ""
        set(value) {
            field = value
            findViewById<AppCompatTextView>(R.id.uiPillButtonText).text = value
        }

    var hasActiveAnimation: Boolean = false

    init {
        ViewGroup.inflate(context, R.layout.element_pill_button, this)
        initStyle()
        // Without attrs, icon and text keep their defaults and the child views keep whatever the
        // layout gives them.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.PillButton)
            icon = typedArray.getDrawable(R.styleable.PillButton_button_icon)
            // A missing attribute yields null, which becomes the empty string.
            text = typedArray.getString(R.styleable.PillButton_button_text).orEmpty()
            // The TypedArray must be handed back for reuse once both values have been read.
            typedArray.recycle()
        }
    }

    private fun initStyle() {
        isClickable = true
        elevation = resources.getDimension(R.dimen.elevation_fab)
        background = ContextCompat.getDrawable(context, R.drawable.drawable_floating_action_button_pill)
        gravity = Gravity.CENTER
        orientation = HORIZONTAL
        val margin = resources.getDimensionPixelSize(R.dimen.margin_medium)
        setPadding(margin, margin, margin, margin)
    }

}
