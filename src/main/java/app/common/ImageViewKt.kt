/*
 * Loads a ScaledImageUrl into an ImageView through Glide, with an optional cross-fade, and reports
 * the outcome through onLoaded. A null image, or one whose originalUrl fails isNotBlank, reports
 * false at once and never reaches Glide.
 */
package app.common

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import app.utils.isNotBlank
import app.images.ScaledImageUrl
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.ImageViewTarget

fun ImageView.loadImageInto(image: ScaledImageUrl?, requestOptions: RequestOptions = RequestOptions(),
                            animate: Boolean = true, onLoaded: ((Boolean) -> Unit)? = null) {
    if (image == null || !image.originalUrl.isNotBlank()) {
        onLoaded?.invoke(false)
        return
    }
    Glide.with(this)
        .load(image)
        .apply(requestOptions)
        .let { request -> if (animate) request.transition(DrawableTransitionOptions.withCrossFade()) else request }
        .into(object : ImageViewTarget<Drawable>(this) {
            // A null resource is ignored, so this target never reports false. Only the early
            // return above does, while true is reported each time a non-null drawable is set.
            override fun setResource(drawable: Drawable?) {
                drawable?.let {
                    setImageDrawable(it)
                    onLoaded?.invoke(true)
                }
            }
        })
}
