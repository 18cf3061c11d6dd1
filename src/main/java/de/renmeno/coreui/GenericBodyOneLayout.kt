/*
 * Builds a vertical list row in code: a padded text view over a one-pixel separator. mainText and
 * hasSeparator read and write straight through to those two views. clickListener installs a view
 * click listener that calls the function, or null when it is set to null.
 */
package de.renmeno.coreui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A one-line list row of body text with an optional separator below it; a tap calls [clickListener].
 */
class GenericBodyOneLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val textView = TextView(context).apply {
        // 16 dp converted to pixels by screen density: 48 px at density 3.0, truncated toward
        // zero.
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
    }
    /**
     * ARGB black with alpha 0x1F, a faint grey line over the row's background.
     */
    private val separator = View(context).apply { setBackgroundColor(0x1F000000) }

    init {
        orientation = VERTICAL
        addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // Height 1 is one pixel, not one dp, so the line gets thinner in dp on denser screens.
        addView(separator, LayoutParams(LayoutParams.MATCH_PARENT, 1))
    }

    var mainText: CharSequence?
        get() = textView.text
        set(value) {
            textView.text = value
        }

    var hasSeparator: Boolean
        get() = separator.visibility == View.VISIBLE
        set(value) {
            separator.visibility = if (value) View.VISIBLE else View.GONE
        }

    var clickListener: (() -> Unit)? = null
        set(value) {
            field = value
            // Wraps the Kotlin function in a View.OnClickListener each time the property is set.
            setOnClickListener(value?.let { listener -> View.OnClickListener { listener() } })
        }
}
