/*
 * Ties a cached binding to the fragment's view lifecycle, so each new fragment view gets its own
 * binding after the old one is destroyed.
 */
package de.renmeno.mobile.navigation.base.binding

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding

class FragmentViewBindingProperty<R : Fragment, V : ViewBinding>(viewBinder: (R) -> V) :
    LifecycleViewBindingProperty<R, V>(viewBinder) {
    override fun getLifecycleOwner(thisRef: R): LifecycleOwner? {
        return thisRef.viewLifecycleOwnerOrNull
    }
}
