/*
 * Inline wrappers that set an ImageView's image from a drawable or a drawable resource id.
 */
package app.ext

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes

@Suppress("NOTHING_TO_INLINE")
inline fun ImageView.setImage(drawable: Drawable?)
{
	setImageDrawable(drawable)
}

@Suppress("NOTHING_TO_INLINE")
inline fun ImageView.setImageRes(@DrawableRes id: Int)
{
	setImageResource(id)
}
