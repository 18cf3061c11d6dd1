package de.renmeno.mobile.navigation.ui.search

import android.content.Context
import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import app.di3.StringResources

/**
 * Shows a house-number placeholder in hint colour after the street name, then swaps it for the
 * first typed input or drops it on any other edit.
 */
class AddressPlaceHolderEditText(
    context: Context, attrs: AttributeSet
) : AppCompatEditText(context, attrs) {

    private var placeHolderMode = false
    private var placeHolderStart = 0
    private var placeHolderEnd = 0

    private var placeHolderSpan = ForegroundColorSpan(currentHintTextColor)

    val placeHolderModeEnabled: Boolean
        get() = placeHolderMode

    /**
     * s must be at least streetName.length long, or the insert throws; null s counts as empty.
     * Does nothing while a placeholder is already shown.
     */
    fun insertHouseNumberPlaceholder(streetName: String, s: String?) {
        if (!placeHolderMode) {
            // Set before setText so watchers run by setText already see placeholder mode.
            placeHolderMode = true
            val placeHolder =
                " " + context.getString(StringResources.search_results_placeholder_housenumber)
            // With a 7-char street and a 4-char placeholder (leading space included), the range is
            // 7..11 and the cursor lands at 8.
            placeHolderStart = streetName.length
            placeHolderEnd = streetName.length + placeHolder.length
            val textWithPlaceholder =
                StringBuilder(s ?: "").insert(streetName.length, placeHolder).toString()
            setText(textWithPlaceholder)
            text?.setSpan(
                placeHolderSpan,
                streetName.length,
                (streetName.length + placeHolder.length),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSelection(placeHolderStart + 1)
            // Added only after setText and setSpan, so inserting the placeholder does not trigger
            // it.
            addTextChangedListener(placeHolderTextWatcher)
        }
    }

    /**
     * This TextWatcher synchronises the user input and the removal of placeholder text
     */
    private val placeHolderTextWatcher = object : TextWatcher {
        private var pendingText: String? = null
        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        // Both range bounds are inclusive, so typing right at either edge counts as input. Edits
        // before the range shift it; deleting 2 chars gives count 0 and before 2, a shift of -2.
        override fun onTextChanged(newText: CharSequence, start: Int, before: Int, count: Int) {
            // detect different use cases
            if (start <= placeHolderEnd && placeHolderStart <= start) {
                // if this happens inside the placeholder span, text needs to be treated as input text
                if (count > 0) {
                    pendingText =
                        newText.subSequence(start, start + count).toString()
                }
                // the range now ends where the edit or the remaining placeholder ends
                placeHolderEnd = maxOf(start + count, placeHolderEnd + count - before)
            } else if (start < placeHolderStart) {
                // mods of text from before sets placeholder back
                placeHolderStart += count - before
                placeHolderEnd += count - before
            } else if (start > placeHolderEnd) {
                // mods of text after span, has no effect
            }
        }

        override fun afterTextChanged(editable: Editable) {
            // Removed first so the edits below don't re-enter it; each placeholder handles only
            // one change.
            removeTextChangedListener(this)

            val input = pendingText

            // The typed chars already sit inside the range, which has grown by input.length. Typing
            // "5" at 8 in 7..11 replaces 7..12 with " 5" and puts the cursor at 9.
            if (input != null) {
                // user input pending, substitute
                editable.replace(
                    placeHolderStart,
                    placeHolderEnd,
                    " $input"
                )
                // move cursor to correct position
                setSelection(placeHolderStart + input.length + 1)
            } else {
                // no input pending, remove placeholder
                if (placeHolderStart >= 0 && placeHolderEnd >= 0) {
                    editable.delete(placeHolderStart, placeHolderEnd)
                }
            }

            // remove span ranges
            editable.removeSpan(placeHolderSpan)

            // reset placeholder range afterwards
            placeHolderStart = 0
            placeHolderEnd = 0

            // reset placeholder mode
            placeHolderMode = false

            // reset pending input
            pendingText = null
        }
    }

}
