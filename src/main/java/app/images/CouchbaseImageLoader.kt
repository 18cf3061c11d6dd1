package app.images

import android.content.Context
import app.navlinks.LinkConfig
import c6.n_2
import d6.a_2
import w5.h_2

/**
 * URL loader for [ScaledImageUrl] models; scales the image via Cloudinary when a base URL is configured.
 */
class CouchbaseImageLoader(
    private val context: Context,
    private val couchbaseLinks: LinkConfig,
    concreteLoader: n_2
) : a_2<ScaledImageUrl>(concreteLoader) {

    /**
     * Accepts every model, including ones without an original URL.
     */
    override fun b(model: ScaledImageUrl): Boolean {
        return true
    }

    /**
     * Without a Cloudinary URL, the original URL is used unscaled. A null model or a null original
     * URL yields null either way.
     */
    override fun f(model: ScaledImageUrl?, width: Int, height: Int, options: h_2?): String? {
        couchbaseLinks.getCloudinaryUrl()?.let { cloudinaryUrl ->
            return model?.toScaledUrl(
                context = context,
                cloudinaryBaseUrl = cloudinaryUrl
            )
        }
        return model?.originalUrl
    }
}
