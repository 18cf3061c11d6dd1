/*
 * Caches a view binding for as long as the activity lives, because the activity itself serves as
 * the lifecycle owner.
 */
package de.renmeno.mobile.navigation.base.binding

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding

class ActivityViewBindingProperty<R : AppCompatActivity, V : ViewBinding>(viewBinder: (R) -> V) :
    LifecycleViewBindingProperty<R, V>(viewBinder) {
    override fun getLifecycleOwner(thisRef: R): LifecycleOwner? {
        return thisRef
    }
}
