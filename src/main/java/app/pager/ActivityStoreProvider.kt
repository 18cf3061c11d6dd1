/*
 * Lazily returns the host activity's ViewModelStore; requireActivity throws if the fragment is not
 * yet attached.
 */
package app.pager

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
