/*
 * Shows HTML text in a text view capped at a configured line count and, when the text overflows,
 * offers a button that toggles between that cap and the full text. Assigning text converts it to
 * spans and runs applyText. In the NOT_EXPANDABLE state, applyText posts a check that measures
 * ellipsizing and then moves the view to COLLAPSED or leaves it NOT_EXPANDABLE. toggleExpansion
 * switches between COLLAPSED and EXPANDED, animating the line limit and swapping the button's
 * label and chevron. Every state change goes through setExpansionState, which notifies
 * stateUpdateCallback.
 */
package de.renmeno.mobile.navigation.ui.shared

import android.content.Context
import android.text.Spanned
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.applyTouchSpanHandler
import app.common.hide
import app.common.htmlToSpanned
import app.common.isEllipsized
import app.common.setMaxLinesAnimated
import app.common.setMaxLinesToEstimate
import app.common.show
import app.di3.DrawableIds
import app.di3.OpeningHoursStyleable
import app.di3.StringResources
import app.reactive.RxBinder
import app.ui.binding.ExpandableTextBinding
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * View for displaying long text which can be shown in full on demand
 */
class ExpandableTextView
/**
 * @param context the view context
 * @param attributeSet attributes for styling this view, which can contain the following attributes:
 * - shownLines -> number of lines to show when collapsed
 * - showExpandButton -> flag to show button to toggle for expanding / collapsing this view
 * - text -> text to display
 */
    (context: Context, attributeSet: AttributeSet?) : ConstraintLayout(context, attributeSet),
        RxBinder {

    // Read only when the posted layout check finds the text overflowing, and it then expands the
    // view once right away; it must be set before that posted check runs to affect the current
    // text.
    var initiallyExpanded: Boolean = false
    // Line cap used in the COLLAPSED and NOT_EXPANDABLE states; it is 3 unless the shownLines
    // attribute overrides it.
    private var shownLines = 3
    private val viewBinding = ExpandableTextBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Callback to be invoked when the expansion state of this view changes
     */
    var stateUpdateCallback: (() -> Unit)? = null

    /**
     * The expansion state (see [ExpandableState]) of this view
     */
    private var expansionState: ExpandableState = ExpandableState.NOT_EXPANDABLE
    // Assigning this only records the state and fires stateUpdateCallback; the line limit and
    // button change only when applyText or toggleExpansion next runs.
    var state: ExpandableState
        get() = expansionState
        set(value) = setExpansionState(value)
    // Comes from the showExpandButton attribute; when false this class never shows the button,
    // though toggleExpansion still collapses and expands the text.
    private var showExpandButton = true

    override var disposables: CompositeDisposable = CompositeDisposable()

    var text: String? = null
        set(value) {
            field = value
            // Passes the derived spans rather than the raw string, so a null or blank value clears
            // the view and resets the state to NOT_EXPANDABLE.
            applyText(formattedText)
        }

    // Null for null, empty or whitespace-only text such as "  "; otherwise the HTML is parsed into
    // spans again on every read.
    private val formattedText: Spanned? get() = text.takeUnless { it.isNullOrBlank() }?.htmlToSpanned()

    var expandableStateChangeListener: ExpandableStateChangeListener?
        get() = null
        set(value) {}

    init {
        attributeSet?.let { attrs ->
            val a = context.obtainStyledAttributes(attrs, OpeningHoursStyleable.ExpandableTextView, 0, 0)
            val text = a.getString(OpeningHoursStyleable.ExpandableTextView_text)
            // Falls back to the current shownLines value, which is 3 at this point.
            val showLines = a.getInt(OpeningHoursStyleable.ExpandableTextView_shownLines, shownLines)
            showExpandButton = a.getBoolean(OpeningHoursStyleable.ExpandableTextView_showExpandButton, true)

            shownLines = showLines
            viewBinding.tvExpandableText.maxLines = showLines
            // Goes through the text setter, so applyText already runs during construction, with
            // the line cap above in place.
            this.text = text

            a.recycle()
        }
        // Sets the button's first visibility from the attribute and the state; after this, the button is only
        // shown while it is allowed.
        showExpandButton.takeIf { it && expansionState != ExpandableState.NOT_EXPANDABLE }?.let { viewBinding.expandTextButton.show() } ?: viewBinding.expandTextButton.hide()
    }

    /**
     * Update the text shown in this view and perform layout calculation to potentially show an expand button
     */
    private fun applyText(text: Spanned?) {
        // Also catches spans that are only whitespace after HTML parsing.
        if (text.isNullOrBlank()) {
            viewBinding.tvExpandableText.text = ""
            viewBinding.expandTextButton.hide()
            setExpansionState(ExpandableState.NOT_EXPANDABLE)
        } else {
            viewBinding.tvExpandableText.text = text
            viewBinding.tvExpandableText.applyTouchSpanHandler()
            // The current state picks the layout: a state assigned through state before the text
            // is applied without re-measuring, while NOT_EXPANDABLE starts a fresh overflow check.
            when (expansionState) {
                ExpandableState.EXPANDED -> {
                    viewBinding.tvExpandableText.setMaxLinesToEstimate(animate = false)
                    // Returning here skips wiring the button but keeps the line limit that was
                    // just applied.
                    if (!showExpandButton) return
                    viewBinding.expandTextButton.show()
                    viewBinding.expandTextButton.setOnClickListener {
                        onExpandClicked(this, it)
                    }
                }
                ExpandableState.COLLAPSED -> {
                    viewBinding.tvExpandableText.setMaxLinesAnimated(shownLines, animate = false)
                    if (!showExpandButton) return
                    viewBinding.expandTextButton.show()
                    viewBinding.expandTextButton.setOnClickListener {
                        onCollapseClicked(this, it)
                    }
                }
                ExpandableState.NOT_EXPANDABLE -> {
                    viewBinding.tvExpandableText.setMaxLinesAnimated(shownLines, animate = false)
                    // Posted so the check runs later on the UI thread, after the text view has had
                    // a chance to lay out the new text under the shownLines cap.
                    viewBinding.tvExpandableText.post {
                        onTextLaidOut(this@ExpandableTextView)
                    }
                }
            }
        }
    }

    private fun onExpandClicked(expandableTextView: ExpandableTextView, view: View) {
        expandableTextView.toggleExpansion()
    }

    // This is the only place that changes the state, so stateUpdateCallback fires on every
    // assignment, including ones that repeat the current state.
    private fun setExpansionState(newState: ExpandableState) {
        expansionState = newState
        stateUpdateCallback?.invoke()
    }

    /**
     * Update the expandability once the text has been laid out
     */
    private fun onTextLaidOut(expandableTextView: ExpandableTextView) {
        expandableTextView.updateExpandability()

        // Only text that actually overflowed is expanded; short text stays NOT_EXPANDABLE even
        // when initiallyExpanded is true.
        if (expandableTextView.state == ExpandableState.COLLAPSED && expandableTextView.initiallyExpanded) {
            expandableTextView.toggleExpansion()
        }
    }

    private fun onExpandButtonClicked(expandableTextView: ExpandableTextView, view: View) {
        expandableTextView.toggleExpansion()
    }

    private fun onCollapseClicked(expandableTextView: ExpandableTextView, view: View) {
        expandableTextView.toggleExpansion()
    }

    private fun updateExpandability() {
        when {
            // Ellipsized means the text did not fit the cap, for example five lines of content
            // with shownLines at 3.
            viewBinding.tvExpandableText.isEllipsized() -> {
                setExpansionState(ExpandableState.COLLAPSED)
                if (showExpandButton) {
                    viewBinding.expandTextButton.show()
                    viewBinding.expandTextButton.setOnClickListener {
                        onExpandButtonClicked(this, it)
                    }
                }
            }
            else -> {
                // The text fits within the cap, so there is nothing to toggle.
                setExpansionState(ExpandableState.NOT_EXPANDABLE)
                if (showExpandButton) {
                    viewBinding.expandTextButton.hide()
                }
            }
        }
    }

    // Swaps COLLAPSED and EXPANDED with animated line changes, and sets the button's label and
    // chevron to the next available action; NOT_EXPANDABLE stays as it is but still notifies the
    // callback.
    fun toggleExpansion() {
        when (expansionState) {
            ExpandableState.NOT_EXPANDABLE -> {
                setExpansionState(ExpandableState.NOT_EXPANDABLE)
            }
            ExpandableState.EXPANDED -> {
                viewBinding.tvExpandableText.setMaxLinesAnimated(shownLines, animate = true)
                viewBinding.expandTextButton.text = context.getString(StringResources.camping_detail_showMore_button)
                viewBinding.expandTextButton.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, DrawableIds.ic_chevron_down_black_secondary), null, null, null)
                setExpansionState(ExpandableState.COLLAPSED)
            }
            ExpandableState.COLLAPSED -> {
                viewBinding.tvExpandableText.setMaxLinesToEstimate(animate = true)
                viewBinding.expandTextButton.text = context.getString(StringResources.camping_detail_showLess_button)
                viewBinding.expandTextButton.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, DrawableIds.ic_chevron_up_black_secondary), null, null, null)
                setExpansionState(ExpandableState.EXPANDED)
            }
        }
    }
}
