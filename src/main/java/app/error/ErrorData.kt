/*
 * Holds what an error screen shows (title, message, button text, drawable, icon and tint) as
 * optional resource ids that are resolved against a Context only when a getter is called. create
 * builds instances by passing every id through update. Each text getter prefers its resource id
 * and falls back to a stored plain string when the id is null.
 */
package app.error

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import app.resources.StringResources

open class ErrorData {
    private var titleResId: Int? = null
    private var drawableResId: Int? = null
    private var messageText: String? = null
    private var messageResId: Int? = null
    private var buttonText: String? = null
    private var buttonTextResId: Int? = null
    private var iconResId: Int? = null
    private var tintColorResId: Int? = null
    private var title = ""

    fun getButtonText(context: Context): String? {
        return buttonTextResId?.let { context.getString(it) } ?: buttonText
    }

    fun getMessage(context: Context): String? {
        return messageResId?.let { context.getString(it) } ?: messageText
    }

    /**
     * Drawable and icon have no string fallback: a null id yields null without touching the
     * Context.
     */
    fun getDrawable(context: Context): Drawable? {
        return drawableResId?.let { ContextCompat.getDrawable(context, it) }
    }

    fun getIcon(context: Context): Drawable? {
        return iconResId?.let { ContextCompat.getDrawable(context, it) }
    }

    fun getTintColor(context: Context): Int? {
        // Returns the resolved colour value, not the resource id.
        return tintColorResId?.let { ContextCompat.getColor(context, it) }
    }

    /**
     * Unlike the other text getters this never returns null, because it falls back to the non-null
     * title field.
     */
    fun getTitle(context: Context): String {
        return titleResId?.let { context.getString(it) } ?: title
    }

    /**
     * Overwrites all six ids, so passing null for an optional one clears any earlier value instead
     * of keeping it. The plain-string fields are left untouched.
     */
    fun update(
        titleResId: Int,
        messageResId: Int?,
        buttonTextResId: Int?,
        drawableResId: Int?,
        iconResId: Int?,
        tintColorResId: Int?
    ) {
        this.titleResId = titleResId
        this.messageResId = messageResId
        this.buttonTextResId = buttonTextResId
        this.iconResId = iconResId
        this.tintColorResId = tintColorResId
        this.drawableResId = drawableResId
    }

    companion object {

        fun create(
            titleResId: Int,
            messageResId: Int?,
            buttonTextResId: Int? = null,
            drawableResId: Int? = null,
            iconResId: Int? = null,
            tintColorResId: Int? = null
        ): ErrorData {
            return ErrorData().apply {
                update(
                    titleResId = titleResId,
                    messageResId = messageResId,
                    buttonTextResId = buttonTextResId,
                    drawableResId = drawableResId,
                    iconResId = iconResId,
                    tintColorResId = tintColorResId,
                )
            }
        }

        /**
         * Built once with the companion and shared, so calling update on it changes it for every
         * caller.
         */
        val DEFAULT = ErrorData.create(
             StringResources.error_generic_title,
             StringResources.error_generic_message
        )

        fun forException(exception: ErrorCause): ErrorData {
            // Returns the shared DEFAULT instance whatever the cause.
            return ErrorData.DEFAULT
        }
    }
}
