/*
 * A clickable row with an icon, a title, a chevron and description text that toggles between
 * collapsed and expanded on tap. expandState holds the current state. Each toggle updates it,
 * notifies onExpandStateChange, swaps the chevron and changes the text height. XML attributes set
 * the icon, texts, optional tint and divider mode. The text is collapsed at the end of init to
 * match the initial COLLAPSED state.
 */
package de.renmeno.mobile.navigation.ui.shared

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import app.ui.binding.ExpandableInfoBinding
import app.common.collapseHeight
import app.common.hide
import app.common.setMaxLinesToEstimate
import app.common.show
import app.navigation.ui.DividerViewWrapper
import app.ext.DimensionUtils
import app.ext.setTint
import app.openinghours2.ExpandState
import app.di3.DrawableIds
import app.di3.OpeningHoursStyleable

class ExpandableInfoView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private val binding: ExpandableInfoBinding

    var onExpandStateChange: ((ExpandState) -> Unit)? = null
    /**
     * Unlike a constraint change, the separator is shifted by its start margin: 0 for Full and 72
     * through DimensionUtils.toPixels for Partial. Other modes are stored without changing the
     * separator.
     */
    var dividerMode = OverlayMode.None
        set(value) {
            when (value) {
                OverlayMode.None -> binding.separator.root.hide()
                OverlayMode.Full -> {
                    binding.separator.root.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        marginStart = 0
                    }
                    binding.separator.root.show()
                }
                OverlayMode.Partial -> {
                    binding.separator.root.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        marginStart = DimensionUtils.toPixels(72)
                    }
                    binding.separator.root.show()
                }
                else -> {}
            }
            field = value
        }

    private var expandState = ExpandState.COLLAPSED

    var title: String
        get() = binding.title.text.toString()
        set(value) {
            binding.title.text = value
        }

    var text: String
        get() = binding.text.text.toString()
        set(value) {
            binding.text.text = value
        }

    init {
        val inflater = LayoutInflater.from(context)
        binding = ExpandableInfoBinding.inflate(inflater, this, true)

        if (attrs != null) {
            val styledAttributes = context.obtainStyledAttributes(attrs, OpeningHoursStyleable.ExpandableInfoView)
            setIcon(styledAttributes.getDrawable(OpeningHoursStyleable.ExpandableInfoView_icon))
            styledAttributes.getString(OpeningHoursStyleable.ExpandableInfoView_title)?.let { title = it }
            styledAttributes.getString(OpeningHoursStyleable.ExpandableInfoView_description)?.let { text = it }
            // The -1 default is never applied, because setTint is called only when the attribute
            // actually has a value.
            val color = styledAttributes.getColor(OpeningHoursStyleable.ExpandableInfoView_tint, -1)
            if (styledAttributes.hasValue(OpeningHoursStyleable.ExpandableInfoView_tint)) {
                setTint(color)
            }
            // The XML value must match an OverlayMode ordinal, otherwise first throws
            // NoSuchElementException.
            dividerMode = OverlayMode.values().first { it.ordinal == styledAttributes.getInt(OpeningHoursStyleable.ExpandableInfoView_dividerMode, OverlayMode.None.ordinal) }
            styledAttributes.recycle()
        }

        isClickable = true
        setupClick()

        // The text starts fully collapsed, so its height matches the initial COLLAPSED state
        // before any click.
        binding.text.collapseHeight(0)
    }

    private fun setupClick() {
        setOnClickListener {
            // Every click flips the state, so repeated taps alternate between expand and collapse.
            if (expandState == ExpandState.COLLAPSED) expand() else collapse()
        }
    }

    private fun expand() {
        expandState = ExpandState.EXPANDED
        // Listeners get the new state before the chevron and text change.
        onExpandStateChange?.invoke(expandState)
        binding.chevron.setImageResource(DrawableIds.ic_chevron_up_black_secondary)
        binding.text.setMaxLinesToEstimate()
    }

    private fun collapse() {
        expandState = ExpandState.COLLAPSED
        onExpandStateChange?.invoke(expandState)
        binding.chevron.setImageResource(DrawableIds.ic_chevron_down_black_secondary)
        binding.text.collapseHeight()
    }

    private fun setIcon(drawable: Drawable?) {
        binding.icon.setImageDrawable(drawable)
    }

    /**
     * A non-null color tints the icon, and null clears the current drawable's tint list.
     */
    private fun setTint(@ColorInt color: Int?) {
        if (color != null) binding.icon.setTint(color) else binding.icon.drawable?.setTintList(null)
    }

    fun bindDividerMode() = DividerViewWrapper(this) { dividerMode = it }
}
