package app.images

import android.content.Context
import app.navlinks.LinkConfig
import c6.h_2
import c6.n_2
import c6.o_2
import c6.r_2
import java.io.InputStream

/**
 * Loader factory for [CouchbaseImageLoader].
 */
class CouchbaseLinkLoaderFactory(
    private val application: Context,
    private val couchbaseLinks: LinkConfig
) : o_2 {

    /**
     * Each call builds a new loader that wraps the loader multiFactory returns for h_2 and
     * InputStream, sharing the configured links.
     */
    override fun d(multiFactory: r_2): n_2 {
        return CouchbaseImageLoader(
            context = application,
            couchbaseLinks = couchbaseLinks,
            concreteLoader = multiFactory.d(h_2::class.java, InputStream::class.java)
        )
    }
}
