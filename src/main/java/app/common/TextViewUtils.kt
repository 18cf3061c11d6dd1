/*
 * Extension helpers for TextView that set its line limit, either at once or animated over 200 ms
 * through the maxLines property. Others check whether the last laid-out line is ellipsized, or
 * wrap the text in spans for clicks or bold matches. Each span helper builds a new spannable from
 * the current text and assigns it back to the view.
 */
package app.common

import android.animation.ObjectAnimator
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import app.support.ClickableSpanTouchListener
import kotlin.math.ceil

fun TextView.setMaxLinesAnimated(maxLines: Int, animate: Boolean) {
    if (animate) {
        val objectAnimator = ObjectAnimator.ofInt(this, "maxLines", maxLines)
        objectAnimator.duration = 200.toLong()
        objectAnimator.start()
    } else {
        this.maxLines = maxLines
    }
}

fun TextView.estimateLineCount() : Int {
    var rect = Rect()
    Paint().apply {
        textSize = this@estimateLineCount.textSize
    }.getTextBounds(this.text?.toString() ?: "", 0, this.text.length, rect)
    // A width of 0 (not laid out yet) gives 0 wrapped lines. Example: text 450 px wide in a 200 px
    // view gives ceil(2.25) = 3. The return then adds 1 for a single newline-free line and
    // ceil(0.6) = 1, giving 5.
    val numberOfLines = if (width > 0) ceil(rect.width().toFloat() / width).toInt() else 0

    // Add some buffer for longer lines taking 2 lines instead
    return numberOfLines + (this.text?.lines()?.size ?: 0) + ceil(numberOfLines * 0.2).toInt()
}

fun TextView.setMaxLinesToEstimate(animate: Boolean = true) {
    if (animate) {
        val objectAnimator = ObjectAnimator.ofInt(this, "maxLines", this.estimateLineCount())
        objectAnimator.duration = 200.toLong()
        objectAnimator.start()
    } else {
        maxLines = this.estimateLineCount()
    }
}

fun TextView.isEllipsized(): Boolean {
    var ellipsized = false
    layout?.let {
        val lines = it.lineCount
        // Only the last line's ellipsis count is checked. Before layout, layout is null and the
        // result is false.
        if (lines > 0 && it.getEllipsisCount(lines - 1) > 0) {
            ellipsized = true
        }
    }
    return ellipsized
}

fun TextView.setLinkClickListener(onLinkClick: () -> Unit) {
    movementMethod = LinkMovementMethod()
    // toString drops any existing spans. One clickable span then covers the whole text, so a tap
    // anywhere on it calls onLinkClick.
    val text: SpannableString = SpannableString(this.text.toString())
    val myClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            onLinkClick()
        }
    }
    text.setSpan(myClickableSpan, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    this.text = text
}

fun TextView.applyTouchSpanHandler() {
    val spannable = SpannableString(text)
    setOnTouchListener(
        ClickableSpanTouchListener(
            spannable
        )
    )
    text = spannable
}

fun TextView.boldText(boldText: String) {
    val spannable = SpannableStringBuilder(this.text)
    var startIndexOfLink = this.text.indexOf(boldText, startIndex = 0, ignoreCase = true)
    while (startIndexOfLink != -1) {
        spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            startIndexOfLink,
            startIndexOfLink + boldText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // The search resumes after the previous match and ignores case. For example, bolding "pro"
        // in "Pro and pro" marks both words.
        startIndexOfLink = this.text.indexOf(boldText, startIndex = startIndexOfLink + boldText.length, ignoreCase = true)
    }
    this.text = SpannableString.valueOf(spannable)
}
