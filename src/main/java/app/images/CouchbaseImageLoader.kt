/*
 * Glide model loader that turns a ScaledImageUrl into a URL string for the wrapped GlideUrl
 * loader. handles accepts every model. When a Cloudinary base URL is configured, getUrl returns
 * the scaled URL; otherwise it returns the original URL.
 */
package app.images

import android.content.Context
import app.navlinks.LinkConfig
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import java.io.InputStream
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader
import com.bumptech.glide.load.Options

/**
 * URL loader for [ScaledImageUrl] models; scales the image via Cloudinary when a base URL is configured.
 */
class CouchbaseImageLoader(
    private val context: Context,
    private val couchbaseLinks: LinkConfig,
    concreteLoader: ModelLoader<GlideUrl, InputStream>
) : BaseGlideUrlLoader<ScaledImageUrl>(concreteLoader) {

    override fun handles(model: ScaledImageUrl): Boolean {
        return true
    }

    override fun getUrl(model: ScaledImageUrl?, width: Int, height: Int, options: Options?): String? {
        // The return inside let exits getUrl. With a Cloudinary base set, a null model or null
        // originalUrl yields null rather than the original URL.
        couchbaseLinks.cloudinaryUrl?.let { cloudinaryUrl ->
            return model?.toScaledUrl(
                context = context,
                cloudinaryBaseUrl = cloudinaryUrl
            )
        }
        return model?.originalUrl
    }
}
