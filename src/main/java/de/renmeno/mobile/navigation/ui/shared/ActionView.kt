/*
 * A row view inflated from ActionItemBinding that shows a main text, an optional subtext, an
 * optional leading icon and a separator line. Construction reads XML attributes once, sets divider
 * mode, line limits, click styling, padding, minimum height, texts and icon, then installs a click
 * listener. The listener forwards to the replaceable onClick callback. dividerMode and the text
 * properties write straight into the bound child views, so later assignments change the row in
 * place.
 */
package de.renmeno.mobile.navigation.ui.shared

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import app.ui.binding.ActionItemBinding
import androidx.appcompat.R.attr as ThemeAttributes
import app.common.hide
import app.common.show
import app.common.visibleAndApplyIfNotNull
import app.navigation.ui.DividerViewWrapper
import app.ext.DimensionUtils
import app.ext.setPaddingTop
import app.di3.AppDimens
import app.di3.OpeningHoursStyleable
import app.utils.nullIfBlank

class ActionView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    /**
     * Assigned first in init, so every property setter that touches it is called only after
     * inflation.
     */
    private val binding: ActionItemBinding

    var onClick: (() -> Unit)? = null

    /**
     * The initializer does not run the setter, so without XML attributes the separator keeps
     * whatever visibility the layout gives it.
     */
    var dividerMode = OverlayMode.None
        set(value) {
            // Full anchors the separator's start to the parent edge, while Partial anchors it to
            // the main text's start. Any other OverlayMode leaves the separator unchanged but is
            // still stored.
            when (value) {
                OverlayMode.None -> binding.separator.root.hide()
                OverlayMode.Full -> {
                    binding.separator.root.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    }
                    binding.separator.root.show()
                }
                OverlayMode.Partial -> {
                    // Divider starts aligned with the text instead of the parent edge
                    binding.separator.root.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        startToStart = binding.text.id
                    }
                    binding.separator.root.show()
                }
                else -> {}
            }
            field = value
        }

    var text: String
        set(value) {
            binding.text.text = value
        }
        get() {
            return binding.text.text.toString()
        }

    /**
     * Reading back turns a blank subtext into null, so an empty label and an unset one look the
     * same to callers.
     */
    var subtext: String?
        set(value) {
            binding.subText.visibleAndApplyIfNotNull(value) {
                this.text = value
            }
        }
        get() {
            return binding.subText.text.toString().nullIfBlank()
        }

    init {
        val inflater = LayoutInflater.from(context)
        binding = ActionItemBinding.inflate(inflater, this)

        if (attrs != null) {
            val styledAttributes = context.obtainStyledAttributes(attrs, OpeningHoursStyleable.ActionView)
            // The XML integer is matched against enum ordinals, so attribute values must follow
            // OverlayMode's declaration order. A value with no matching ordinal makes first throw
            // NoSuchElementException.
            dividerMode = OverlayMode.values().first { it.ordinal == styledAttributes.getInt(OpeningHoursStyleable.ActionView_dividerMode, OverlayMode.None.ordinal) }

            // Dynamically change the maximum number of lines
            val subTextMaxline = styledAttributes.getInt(OpeningHoursStyleable.ActionView_subtextMaxLine, 1)
            binding.subText.maxLines = subTextMaxline

            // hasAction defaults to true. When it is true, the row gets the theme's
            // selectableItemBackground as its touch feedback. When it is false, the trailing right
            // icon is hidden instead.
            val showAction = styledAttributes.getBoolean(OpeningHoursStyleable.ActionView_hasAction, true)
            if (showAction) {
                isClickable = true
                isFocusable = true

                val value = TypedValue()
                context.theme.resolveAttribute(ThemeAttributes.selectableItemBackground, value, true)
                setBackgroundResource(value.resourceId)
            } else {
                binding.rightIcon.hide()
            }

            // Padding and the minimum height of 56 passed through DimensionUtils.toPixels are
            // applied only when the view is built with attributes.
            setPaddingTop(context.resources.getDimension(AppDimens.margin_large).toInt())
            minimumHeight = DimensionUtils.toPixels(56)

            // A missing text attribute becomes an empty string. The subtext goes through its
            // property setter, so a null value is passed on to visibleAndApplyIfNotNull.
            binding.text.text = styledAttributes.getString(OpeningHoursStyleable.ActionView_text) ?: ""
            subtext = styledAttributes.getString(OpeningHoursStyleable.ActionView_subText)
            setIcon(styledAttributes.getDrawable(OpeningHoursStyleable.ActionView_icon))

            // noTint removes the icon's tint list, so the drawable shows its own colors.
            val noTint = styledAttributes.getBoolean(OpeningHoursStyleable.ActionView_noTint, false)
            if (noTint) {
                binding.icon.imageTintList = null
            }
            // A TypedArray must be recycled after use, so this comes after the last attribute
            // read.
            styledAttributes.recycle()
        }

        // The callback is looked up on each click, so replacing onClick later needs no new
        // listener.
        setOnClickListener {
            onClick?.invoke()
        }
    }

    /**
     * The lambda given to the wrapper writes dividerMode, so anything the wrapper forwards runs
     * the separator logic above.
     */
    fun bindDividerMode() = DividerViewWrapper(this) { dividerMode = it }

    /**
     * A null drawable hides the icon view rather than leaving an empty image slot.
     */
    fun setIcon(drawable: Drawable?) {
        if (drawable != null) {
            binding.icon.show()
            binding.icon.setImageDrawable(drawable)
        } else {
            binding.icon.hide()
        }
    }
}
