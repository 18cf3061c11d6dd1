package app.common

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import app.utils.isNotBlank
import app.images.ScaledImageUrl

fun ImageView.loadImageInto(image: ScaledImageUrl?, requestOptions: n6.f_2 = n6.f_2(),
                            animate: Boolean = true, onLoaded: ((Boolean) -> Unit)? = null) {
    // A null or blank originalUrl reports false and starts no request. True is reported only when
    // a non-null drawable arrives.
    if (image == null || !image.originalUrl.isNotBlank()) {
        onLoaded?.invoke(false)
        return
    }
    Glide.with(this)
        .load(image)
        .apply(requestOptions)
        .let { request -> if (animate) request.transition(h6.k_2.k()) else request }
        .into(object : o6.c_2<Drawable>(this) {
            override fun p(drawable: Drawable?) {
                drawable?.let {
                    setImageDrawable(it)
                    onLoaded?.invoke(true)
                }
            }
        })
}
