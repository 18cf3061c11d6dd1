package de.renmeno.coreui.search

import android.content.Context
import android.content.res.TypedArray
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.binding.SearchEditViewBinding
import common.ResourceStyleables
import app.common.setInvisible
import app.common.setVisible
import app.ext.isVisible

/**
 * A reusable search view with an embedded edit text.
 * This view contains a separate magnify icon and a close icon for clearing the text.
 * While the edit text has the focus or contains text, the magnify icon is hidden.
 * While the edit text contains text, the close icon is shown.
 * Tapping on the close button clears the text and a callback is made.
 * Text changes and focus changes of the edit text are reported via listeners.
 */
class SearchEditView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), TextWatcher {
	
	/**
	 * Listener to be notified when the close button was pressed, after the text has been cleared.
	 */
	var closeListener: (() -> Unit)? = null
	
	/**
	 * Listener to be notified when the text in the field changes.
	 */
	var textChangeListener: ((String) -> Unit)? = null
	
	/**
	 * Listener to be notified when the user has pressed enter or done and the text is not blank.
	 */
	var enterPressedListener: (() -> Unit)? = null
	
	/**
	 * Listener to be notified when the focus changes of the edit text
	 */
	var propagatedFocusChangeListener: ((hasFocus: Boolean) -> Unit)? = null
	
	/**
	 * Disable the edit text and prevent the keyboard from being shown when the text field is clicked.
	 * Note that disabling the field requires to grab the focus for the close button (because a disabled field cannot have focus),
	 * which might trigger the focus listeners. Reenabling the field will grab the focus again like a normal click action.
	 */
	var disabledEdit: Boolean = false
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
	
	/**
	 * An additionally optional hint
	 */
	var hintText: String = ""
		set(value) {
			binding.searchEditText.hint = value
			field = value
		}
	
	/**
	 * Must come before init, which reads binding; property initializers do not call the custom
	 * setters, so disabledEdit and hintText do not touch binding before this runs.
	 */
	private val binding = SearchEditViewBinding.inflate(LayoutInflater.from(context), this, true)
	
	init {
		binding.uiCloseButton.setOnClickListener {
			clearText()
		}
		
		binding.uiSearchButtonIcon.setOnClickListener {
			binding.searchEditText.requestFocus()
			// When the field already has focus, requestFocus causes no focus change, so the
			// keyboard is requested here as well.
			ContextCompat.getSystemService<InputMethodManager>(context, InputMethodManager::class.java)?.showSoftInput(
				binding.searchEditText,
				InputMethodManager.SHOW_IMPLICIT
			)
		}
		
		binding.searchEditText.addTextChangedListener(this)
		binding.searchEditText.setOnFocusChangeListener { _, hasFocus ->
			propagatedFocusChangeListener?.invoke(hasFocus)
			
			binding.uiLeftBorder.setInvisible(hasFocus)
			binding.uiSearchButtonIcon.setVisible(!hasFocus && binding.searchEditText.text.isEmpty())
			// The close button stays visible while either the magnify or the close icon is
			// visible, the same rule as in afterTextChanged.
			binding.uiCloseButton.setVisible(binding.uiSearchButtonIcon.isVisible() || binding.uiCloseButtonIcon.isVisible())
			
			val imm = ContextCompat.getSystemService<InputMethodManager>(context, InputMethodManager::class.java)
			if (hasFocus) {
				imm?.showSoftInput(binding.searchEditText, InputMethodManager.SHOW_FORCED)
			} else {
				imm?.hideSoftInputFromWindow(windowToken, 0)
			}
		}
		binding.searchEditText.setOnEditorActionListener { _, actionId, event -> handleEditorAction(actionId, event) }
		
		// Do not clip children to the bounds of the FrameLayout
		clipChildren = false
		clipToPadding = false
		
		attrs?.let {
			// The typed array is recycled right after reading and must not be read after that.
			val typedArray: TypedArray = context.obtainStyledAttributes(attrs, ResourceStyleables.SearchEditView)
			hintText = typedArray.getString(ResourceStyleables.SearchEditView_hintTxt) ?: ""
			typedArray.recycle()
		}
		// Also applies when attrs is null, so the field's hint always equals hintText, which stays
		// empty unless the attribute set it.
		binding.searchEditText.hint = hintText
		
		// Puts the cursor after any existing text; 0 when text is null.
		binding.searchEditText.setSelection(binding.searchEditText.text?.length ?: 0)
		val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
		imm?.showSoftInput(binding.searchEditText, InputMethodManager.SHOW_IMPLICIT)
	}
	
	private fun clearText() {
		// setText triggers afterTextChanged, so textChangeListener receives "" and the icons
		// update before closeListener runs.
		binding.searchEditText.setText("")
		closeListener?.invoke()
	}
	
	private fun handleEditorAction(actionId: Int, event: KeyEvent?): Boolean {
		// Soft-keyboard actions may pass a null event, hence the safe call. Done or enter is
		// consumed even when the text is blank.
		return if (actionId == EditorInfo.IME_ACTION_DONE || event?.keyCode == KeyEvent.KEYCODE_ENTER) {
			// Only notify if the text is not blank
			if (!binding.searchEditText.text.isNullOrBlank()) {
				enterPressedListener?.invoke()
			}
			true
		} else {
			false
		}
	}
	
	override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) = Unit
	
	override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) = Unit
	
	override fun afterTextChanged(s: Editable) {
		//update close icon
		binding.uiCloseButtonIcon.setVisible(s.isNotEmpty())
		
		//update search button
		binding.uiSearchButtonIcon.setVisible(s.isEmpty() && !binding.searchEditText.hasFocus())
		
		// The close button is visible while one of the icons is visible
		binding.uiCloseButton.setVisible(binding.uiSearchButtonIcon.isVisible() || binding.uiCloseButtonIcon.isVisible())
		
		//delegate text change
		textChangeListener?.invoke(s.toString())
	}
	
	// When intercepting touch events the child elements will not receive special single pressed events anymore, that could enable the keyboard
	override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
		// While disabledEdit is true, every touch goes to this view, so the edit text, the icon
		// and the close button receive no taps.
		return disabledEdit
	}
}
