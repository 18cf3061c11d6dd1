package app.images

import android.content.Context
import app.navlinks.LinkConfig
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.io.InputStream

/**
 * Loader factory for [CouchbaseImageLoader].
 */
class CouchbaseLinkLoaderFactory(
    private val application: Context,
    private val couchbaseLinks: LinkConfig
) : ModelLoaderFactory<ScaledImageUrl, InputStream> {

    /**
     * Each call builds a new loader that wraps the loader multiFactory returns for GlideUrl and
     * InputStream, sharing the configured links.
     */
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<ScaledImageUrl, InputStream> {
        return CouchbaseImageLoader(
            context = application,
            couchbaseLinks = couchbaseLinks,
            concreteLoader = multiFactory.build(GlideUrl::class.java, InputStream::class.java)
        )
    }

    override fun teardown() {}
}
