/*
 * Resolves a Hilt entry point of the given class from the application behind the context and
 * returns whatever ComponentLookup yields, which may be null.
 */
package app.entrypoint

import android.content.Context
import app.component.ComponentLookup
import dagger.hilt.android.internal.Contexts

object EntryPointResolver {
    fun <T : Any> getEntryPoint(context: Context, entryPoint: Class<T>): T? {
        val appContext = context.applicationContext
        return ComponentLookup.resolveComponent(
            Contexts.getApplication(appContext),
            entryPoint
        )
    }
}
