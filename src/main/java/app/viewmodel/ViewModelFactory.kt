/*
 * Creates ViewModels for ViewModelProvider from a class-to-provider map.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

class ViewModelFactory(
        private val creators: Map<Class<*>, Provider<*>>
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Exact key first, then the first entry whose key is a subtype of the requested class, so
        // requesting a shared base class picks whichever matching entry the map iterates first; no
        // match throws.
        val creator = creators[modelClass]
                ?: creators.entries.firstOrNull { modelClass.isAssignableFrom(it.key) }?.value
                ?: throw IllegalArgumentException("unknown model class $modelClass")

        try {
            return creator.get() as T
        } catch (e: ClassCastException) {
            throw RuntimeException("", e)
        }
    }
}
