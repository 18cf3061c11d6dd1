/*
 * Registers a Glide loader that reads ScaledImageUrl models as InputStreams through
 * CouchbaseLinkLoaderFactory. The factory is built from the application context and a LinkConfig,
 * which is fetched from the Hilt application entry point during registration.
 */
package de.renmeno.mobile.navigation.util.image

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import entrypoints.GlideModuleEntryPoint
import app.images.CouchbaseLinkLoaderFactory
import app.images.ScaledImageUrl
import java.io.InputStream
import com.bumptech.glide.module.AppGlideModule
import app.navlinks.LinkConfig

/** Glide module that loads [ScaledImageUrl]s through the couchbase links. */
class DriveGlideModule : AppGlideModule() {
    lateinit var couchbaseLinks: LinkConfig

    override fun registerComponents(
        context: Context,
        glide: Glide,
        registry: Registry
    ) {
        // Only an unset field is filled in, so a LinkConfig assigned before registration is kept.
        if (!::couchbaseLinks.isInitialized) {
            couchbaseLinks = dagger.hilt.android.EntryPointAccessors.fromApplication(
                context.applicationContext,
                GlideModuleEntryPoint::class.java
            ).couchbaseLinks()
        }

        // append puts this loader after any loaders already registered for the same model and data
        // types, so those take precedence.
        registry.append(
            ScaledImageUrl::class.java,
            InputStream::class.java,
            CouchbaseLinkLoaderFactory(context.applicationContext, couchbaseLinks)
        )
    }
}
