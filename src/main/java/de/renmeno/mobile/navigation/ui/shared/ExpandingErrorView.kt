/*
 * Shows an error panel whose layout is chosen once from the errorStyle attribute: either a full
 * layout with a text retry button or a compact one with an optional icon button. The private
 * ViewBinding extension properties find each child in whichever binding was inflated and return
 * null when that layout lacks it, so the same setters work for both styles. bindErrorData fills
 * the icon, title, description and tint, then the button part that matches the style; a button tap
 * passes the stored exception to the registered callback. After attach, the bottom padding is
 * recomputed on every bottom-sheet slide so content stays within the part of the view left on
 * screen.
 */
package de.renmeno.mobile.navigation.ui.shared

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.common.hide
import app.common.show
import app.di3.OpeningHoursStyleable
import app.error.ErrorData
import app.error.InternalException
import app.ext.setImage
import app.ext.setTint
import app.ui.binding.CompactErrorBinding
import app.ui.binding.ErrorViewBinding
import de.renmeno.mobile.navigation.MainActivity
import de.renmeno.mobile.navigation.uxarchpoc.bottomsheet.behavior.CustomBottomSheetBehavior
import kotlin.math.max
import logging2.verbose

class ExpandingErrorView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    /**
     * Holds whichever binding applyErrorStyle inflated; every setter reads it, so applyErrorStyle
     * must run first, which init ensures on both paths.
     */
    private lateinit var viewBinding: ViewBinding
    /**
     * Set only by attach; while it is null, adjustPaddingForHiddenHeight does nothing.
     */
    private var activity: MainActivity? = null
    private var bottomSheetBehavior: CustomBottomSheetBehavior<*>? = null

    /**
     * Stored by bindErrorData and handed to the button callback on each tap; it is null when data
     * is bound without an exception.
     */
    private var errorException: InternalException? = null
    private var buttonClickCallback: ((InternalException?) -> Unit)? = null
    /**
     * Decides in bindErrorData whether the button gets text, an icon or nothing; COMPACT_NO_BUTTON
     * leaves the button untouched.
     */
    private lateinit var errorStyle: ErrorStyle

    /**
     * normalButton exists only in the full layout and compactButton only in the compact one; the
     * other lookups try the full layout first, then the compact one.
     */
    private val ViewBinding.normalButton get() = (this as? ErrorViewBinding)?.retryButton
    private val ViewBinding.compactButton get() = (this as? CompactErrorBinding)?.compactButton
    private val ViewBinding.title get() = (this as? ErrorViewBinding)?.titleText ?: (this as? CompactErrorBinding)?.title
    private val ViewBinding.description get() = (this as? ErrorViewBinding)?.descriptionText ?: (this as? CompactErrorBinding)?.description
    private val ViewBinding.icon get() = (this as? ErrorViewBinding)?.iconView ?: (this as? CompactErrorBinding)?.icon
    private val ViewBinding.emptyStateHolder get() = (this as? ErrorViewBinding)?.emptyStateHolder ?: (this as? CompactErrorBinding)?.emptyStateHolder

    private fun onErrorButtonClicked(expandingErrorView: ExpandingErrorView, view: View) {
        expandingErrorView.buttonClickCallback?.invoke(expandingErrorView.errorException)
    }

    private fun setButtonIcon(icon: Drawable?) {
        val params = viewBinding.emptyStateHolder?.layoutParams as ConstraintLayout.LayoutParams
        if (icon == null) {
            // With no icon, the holder is centred horizontally and the compact button is hidden.
            params.horizontalBias = 0.5F
            viewBinding.compactButton?.hide()
        } else {
            // A bias of 0 pushes the holder to the start edge of its horizontal constraints while
            // the icon button is shown.
            params.horizontalBias = 0F
            viewBinding.compactButton?.let { view ->
                view.setImage(icon)
                view.show()
            }
        }
        // Reassigning the params is what requests a new layout with the changed bias.
        viewBinding.emptyStateHolder?.layoutParams = params
    }

    private fun setButtonText(text: String?) {
        // Null hides the button, while any non-null string, even an empty one, shows it; title and
        // description follow the same rule.
        text?.let {
            viewBinding.normalButton?.show()
            viewBinding.normalButton?.text = text
        } ?: viewBinding.normalButton?.hide()
    }

    private fun setDescription(description: String?) {
        description?.let {
            viewBinding.description?.show()
            viewBinding.description?.text = description
        } ?: viewBinding.description?.hide()
    }

    private fun setIcon(icon: Drawable?) {
        // The drawable is set before the visibility, so a null icon also clears the previous
        // image.
        viewBinding.icon?.setImageDrawable(icon)
        icon?.let { viewBinding.icon?.show() } ?: viewBinding.icon?.hide()
    }

    private fun setTint(color: Int?) {
        color?.let {
            // A null color removes any tint from the current drawable instead of applying one.
            viewBinding.icon?.setTint(it)
        } ?: viewBinding.icon?.drawable?.setTintList(null)
    }

    private fun setTitle(title: String?) {
        title?.let {
            viewBinding.title?.show()
            viewBinding.title?.text = title
        } ?: viewBinding.title?.hide()
    }

    private val bottomSheetCallback = object : CustomBottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
        }

        // Every movement of the sheet changes how much of this view is on screen, so the padding
        // is recomputed per slide step.
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            adjustPaddingForHiddenHeight()
        }
    }

    /**
     * Removes the callback from the behavior stored by the last attach; before any attach it does
     * nothing.
     */
    fun detachBottomSheetCallback() {
        bottomSheetBehavior?.removeCallback(bottomSheetCallback)
    }

    private fun applyErrorStyle(style: ErrorStyle) {
        val layout = LayoutInflater.from(context).let {
            when (style) {
                ErrorStyle.NORMAL -> ErrorViewBinding.inflate(it, this)
                ErrorStyle.COMPACT, ErrorStyle.COMPACT_NO_BUTTON -> CompactErrorBinding.inflate(it, this)
            }
        }
        // rootView is the top of the view hierarchy; during construction this view has no parent
        // yet, so these match-parent params land on this view itself.
        rootView.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT)

        viewBinding = layout

        (when (style) {
            // COMPACT_NO_BUTTON wires no button, so in that style taps never reach the callback.
            ErrorStyle.NORMAL -> viewBinding.normalButton
            ErrorStyle.COMPACT -> viewBinding.compactButton
            else -> null
        })?.apply { setOnClickListener {
            onErrorButtonClicked(this@ExpandingErrorView, it)
        } }
    }

    /**
     * Sets the bottom padding to the part of this view hidden off screen, but never lets the
     * usable space fall below the empty-state holder's height, or 10 px when there is no holder.
     * For example, height 800, visible 500 and holder 300 give padding 300; with a holder of 600
     * the padding is 200.
     */
    fun adjustPaddingForHiddenHeight() {
        activity?.findViewById<View>(android.R.id.content)?.let { contentView ->
            val viewBounds = Rect()
            this.getGlobalVisibleRect(viewBounds)
            val contentBounds = Rect()
            contentView.getGlobalVisibleRect(contentBounds)
            // intersect both tests for overlap and shrinks viewBounds to the overlapping area;
            // with no overlap the padding is left unchanged.
            if (viewBounds.intersect(contentBounds)) {
                val visibleBounds = Rect(viewBounds)
                visibleBounds.intersect(contentBounds)

                verbose(
                    "applying padding to hidden height: ${this.height - max(visibleBounds.height(), viewBinding.emptyStateHolder?.height ?: 10)}")
                setPadding(paddingLeft, paddingTop, paddingRight, (this.height - max(visibleBounds.height(), viewBinding.emptyStateHolder?.height ?: 10)))
            } else {
                verbose("view is not intersecting with main view -> not completely laid out yet")
            }
        }
    }

    /**
     * Each field is set on its own, so a null value from errorViewData hides only that part; the
     * button is then handled according to the style.
     */
    fun bindErrorData(errorViewData: ErrorData, internalException: InternalException? = null) {
        errorException = internalException
        setIcon(errorViewData.getIcon(context))
        setTitle(errorViewData.getTitle(context))
        setDescription(errorViewData.getMessage(context))
        setTint(errorViewData.getTintColor(context))

        when (errorStyle) {
            ErrorStyle.NORMAL -> {
                setButtonText(errorViewData.getButtonText(context))
            }
            ErrorStyle.COMPACT -> {
                setButtonIcon(errorViewData.getDrawable(context))
            }
            else -> {
            }
        }
    }

    fun setButtonClickCallback(callback: ((InternalException?) -> Unit)?) {
        buttonClickCallback = callback
    }

    fun setInternalException(internalException: InternalException) {
        // Binds the exception's own view data and keeps the exception for the button callback.
        bindErrorData(internalException.viewData, internalException)
    }

    fun attach(activity: MainActivity, bottomSheetBehavior: CustomBottomSheetBehavior<*>) {
        // Unregisters from any previously attached behavior first, so attaching again, even to the
        // same sheet, leaves the callback registered only once.
        detachBottomSheetCallback()
        this.activity = activity
        this.bottomSheetBehavior = bottomSheetBehavior
        // The padding is computed once now, before any slide happens.
        adjustPaddingForHiddenHeight()
        bottomSheetBehavior.addCallback(bottomSheetCallback)
    }

    init {
        attrs?.let {
            val a = context.obtainStyledAttributes(it, OpeningHoursStyleable.ExpandingErrorView)
            // The attribute's integer is used as an index into the ErrorStyle values in
            // declaration order.
            errorStyle = ErrorStyle.values()[a.getInt(OpeningHoursStyleable.ExpandingErrorView_errorStyle, 0)]
            // Must come before the setters below, which read the lateinit viewBinding.
            applyErrorStyle(errorStyle)

            setIcon(a.getDrawable(OpeningHoursStyleable.ExpandingErrorView_icon))
            setTitle(a.getString(OpeningHoursStyleable.ExpandingErrorView_title))
            setDescription(a.getString(OpeningHoursStyleable.ExpandingErrorView_description))
            // opaque colors are negative ints, so presence of the attribute decides whether to tint
            a.getColor(OpeningHoursStyleable.ExpandingErrorView_tint, -1)
                .takeIf { a.hasValue(OpeningHoursStyleable.ExpandingErrorView_tint) }
                ?.let { setTint(it) }
            a.recycle()
        } ?: run {
            // Without XML attributes the full layout is used, and its content stays empty until
            // bindErrorData is called.
            errorStyle = ErrorStyle.NORMAL
            applyErrorStyle(errorStyle)
        }
    }
}
