/*
 * Wraps the inner address field with a search icon and a close button, and forwards its events to
 * optional lambda listeners set by the owner. The view registers itself as the field's
 * TextWatcher, so every edit updates the close button and reports the text and the field's
 * placeholder mode. Focus changes toggle the left border and the soft keyboard. Done or enter
 * reaches enterPressedListener only for non-blank text, and showStreetWithHouseNumber hands the
 * street and text to the field's placeholder insertion.
 */
package de.renmeno.mobile.navigation.ui.search

import android.content.Context
import android.content.res.TypedArray
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui.binding.SearchEditViewBinding
import app.common.setInvisible
import app.ext.setVisible
import app.common.requestFocusAndShowKeyboard
import app.ext.isVisible
import app.di3.OpeningHoursStyleable

/**
 * Each edit has:
 *
 * - search icon
 * - textfield with hint
 * - optional close button
 */
class SearchEditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), TextWatcher {

    /**
     * Attaches the inflated children to this layout, so they exist before init wires their
     * listeners.
     */
    private val binding = SearchEditViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Triggers after the close button cleared the text
     */
    var closeListener: (() -> Unit)? = null

    /**
     * The flag is read from the field at the moment of the change. During the setText inside
     * placeholder insertion it is already true, because the field sets its mode before calling
     * setText.
     */
    var textChangeListener: ((text: String, isPlaceHolderMode: Boolean) -> Unit)? =
        null

    var enterPressedListener: (() -> Unit)? = null

    var propagatedFocusChangeListener: ((hasFocus: Boolean) -> Unit)? = null

    /**
     * Besides disabling the field, this flag makes onInterceptTouchEvent swallow all touches.
     * Moving focus to the close button takes it from the field, whose focus handler then hides the
     * keyboard.
     */
    var disabledEdit = false
        set(value) {
            field = value
            binding.searchEditText.isEnabled = !value
            binding.searchEditText.isClickable = !value

            if (value) {
                binding.searchEditText.clearFocus()
                binding.uiCloseButton.requestFocus()
            } else {
                binding.searchEditText.requestFocus()
            }
        }

    var hintText = ""
        set(value) {
            binding.searchEditText.hint = value
            field = value
        }

    /**
     * The setter puts the caret at the end, but only while the field has focus.
     */
    var searchText: String?
        get() = binding.searchEditText.text.toString()
        set(value) {
            binding.searchEditText.setText(value)

            if (binding.searchEditText.hasFocus()) {
                binding.searchEditText.run {
                    setSelection(
                        text?.length
                            ?: 0
                    )
                }
            }
        }

    init {
        binding.uiCloseButton.setOnClickListener(this::onCloseClick)
        binding.uiSearchButtonIcon.setOnClickListener(this::onSearchIconClick)

        binding.searchEditText.addTextChangedListener(this)
        binding.searchEditText.setOnFocusChangeListener(this::onFocusChanged)
        binding.searchEditText.setOnEditorActionListener(this::onEditorAction)

        clipChildren = false
        clipToPadding = false

        // Attributes are read only when the view is inflated with an attribute set; the hintText
        // setter also pushes the value into the field.
        attrs?.let {
            val attributeArray: TypedArray =
                context.obtainStyledAttributes(it, OpeningHoursStyleable.SearchEditView)
            hintText = attributeArray.getString(
                OpeningHoursStyleable.SearchEditView_hintText
            ).orEmpty()

            attributeArray.recycle()
        }

        // TODO check if needed
        binding.searchEditText.hint = hintText
        // Starts the caret after any existing text.
        binding.searchEditText.setSelection(binding.searchEditText.text?.length ?: 0)

        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.showSoftInput(
            binding.searchEditText,
            InputMethodManager.SHOW_IMPLICIT
        )
    }

    /**
     * Returning true while disabled keeps every touch from reaching the children.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        disabledEdit

    private fun onCloseClick(v: View) {
        clearSearchText()
    }

    private fun onSearchIconClick(v: View) {
        binding.searchEditText.requestFocus()

        (ContextCompat.getSystemService(context, InputMethodManager::class.java))
            ?.showSoftInput(binding.searchEditText, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun onFocusChanged(v: View, hasFocus: Boolean) {
        propagatedFocusChangeListener?.invoke(hasFocus)
        binding.uiLeftBorder.setInvisible(hasFocus)
        // The close button follows its icon, which afterTextChanged shows only for non-empty text.
        binding.uiCloseButton.setVisible(binding.uiCloseButtonIcon.isVisible())

        // The keyboard is forced open on gaining focus and closed through this view's window token
        // on losing it.
        ContextCompat.getSystemService(context, InputMethodManager::class.java)?.apply {
            if (hasFocus) {
                showSoftInput(binding.searchEditText, InputMethodManager.SHOW_FORCED)
            } else {
                hideSoftInputFromWindow(windowToken, 0)
            }
        }
    }

    private fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean =
        handleEditorAction(actionId, event)

    /**
     * Done or enter is reported as handled even when the text is blank, so the editor takes no
     * default action. Any other action returns false.
     */
    private fun handleEditorAction(actionId: Int, event: KeyEvent?): Boolean {
        // honor only IME_ACTION_DONE, or KEYCODE_ENTER
        if (actionId == EditorInfo.IME_ACTION_DONE ||
            (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)
        ) {
            // don't pass search queries that only contain whitespace entries
            if (!binding.searchEditText.text.isNullOrBlank()) {
                enterPressedListener?.invoke()
            }
            return true
        }

        return false
    }

    /**
     * setText("") runs afterTextChanged first, so textChangeListener receives the empty text
     * before closeListener is called.
     */
    private fun clearSearchText() {
        binding.searchEditText.setText("")
        closeListener?.invoke()
    }

    fun focusEditText() {
        binding.searchEditText.requestFocusAndShowKeyboard()
    }

    fun showStreetWithHouseNumber(streetName: String, fullText: String?) {
        binding.searchEditText.insertHouseNumberPlaceholder(streetName, fullText)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * Fires after every change, including programmatic setText calls from searchText and
     * clearSearchText.
     */
    override fun afterTextChanged(s: Editable) {
        binding.uiCloseButtonIcon.setVisible(s.isNotEmpty())
        binding.uiCloseButton.setVisible(binding.uiCloseButtonIcon.isVisible())

        textChangeListener?.invoke(s.toString(), binding.searchEditText.placeHolderModeEnabled)
    }
}
