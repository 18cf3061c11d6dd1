/*
 * Wraps a context and returns that same context as its application context.
 */
package app.di2

import android.content.Context
import android.content.ContextWrapper

class AppContext(
    private val baseContext: Context
) : ContextWrapper(
    baseContext
) {
    override fun getApplicationContext(): Context = baseContext
}
