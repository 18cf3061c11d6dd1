/*
 * Pill-shaped button configured from XML attributes or from its public properties. setEnabled
 * switches the click listener, the title color and the shown drawable together, so taps reach
 * onClick only while the view is enabled.
 */
package de.renmeno.mobile.navigation.ui.shared

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.ext.setImage
import app.ext.setTextColorRes
import app.di3.ColorResources
import app.di3.OpeningHoursStyleable
import app.ui.binding.GrayPillButtonBinding

class GrayPillButton(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val binding = GrayPillButtonBinding.inflate(LayoutInflater.from(context), this)
    var onClick : (() -> Unit)? = null
    /**
     * icon and disabledIcon have plain setters, so assigning them after construction does not
     * redraw until the enabled state next changes.
     */
    var icon: Drawable ?= null
    var disabledIcon: Drawable ?= null
    /**
     * Only non-null values are stored and pushed to the text view's max width; assigning null
     * keeps the previous limit.
     */
    var maxTextWidth : Int? = null
        set(value) {
            if (value != null) {
                field = value
                binding.text.maxWidth = value
            }
        }

    init {
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, OpeningHoursStyleable.GrayPillButton)
            ta.getString(OpeningHoursStyleable.GrayPillButton_title)?.let {
                title = it
            }
            ta.getDrawable(OpeningHoursStyleable.GrayPillButton_icon)?.let {
                icon = it
            }
            ta.getDrawable(OpeningHoursStyleable.GrayPillButton_disabledIcon)?.let {
                disabledIcon = it
            }
            // The -1 default marks an absent attribute; only positive pixel sizes are applied, so
            // 0 is ignored as well.
            ta.getDimensionPixelSize(OpeningHoursStyleable.GrayPillButton_maxTextWidth, -1).let {
                if (it > 0) {
                    maxTextWidth = it
                }
            }
            // Runs after both drawables were read, so the choice between icon and disabledIcon
            // sees both of them.
            updateIcon()
            ta.recycle()
        }
        binding.rootLayout.setOnClickListener(this::onPillClick)
    }

    // Declared after init, so these initial values are assigned after the attributes were applied.
    var title = ""
        set(value) {
            field  = value
            binding.text.text = value
        }
    var titleColor = ColorResources.color_on_surface_secondary
        set(value) {
            field = value
            binding.text.setTextColorRes(value)
        }

    private fun onPillClick(view: View) {
        onClick?.invoke()
    }

    private fun onPillClickEnabled(view : View) {
        onClick?.invoke()
    }

    private fun updateIcon() {
        // Falls back to the regular icon when no disabled icon is set
        binding.icon.setImage(if (isEnabled || disabledIcon == null) icon else disabledIcon)
    }

    /**
     * Work happens only when the state actually flips. Going from false to true restores
     * clickability, the forwarding listener and the secondary title color. Going from true to
     * false installs a no-op listener, turns clicks off and uses the tertiary color. Setting the
     * same value twice only reaches the superclass.
     */
    override fun setEnabled(enabled: Boolean) {
        val oldEnabled = isEnabled
        super.setEnabled(enabled)
        if (enabled && oldEnabled != enabled) {
            binding.rootLayout.isClickable = true
            binding.rootLayout.setOnClickListener(this::onPillClickEnabled)
            titleColor = ColorResources.color_on_surface_secondary
        } else if (oldEnabled != enabled) {
            binding.rootLayout.isClickable = false
            binding.rootLayout.setOnClickListener {  }
            titleColor = ColorResources.color_on_surface_tertiary
        }
        if (oldEnabled != enabled) {
            updateIcon()
        }
    }
}
