package de.renmeno.mobile.navigation.base.binding

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

/**
 * The activity binding delegate for a binding's `bind(View)`: binds the view set by
 * setContentView (the layout given to the activity's constructor), cached as
 * [ActivityViewBindingProperty] caches it.
 */
@Suppress("FunctionName")
fun <V : ViewBinding> AppCompatActivityViewBinding(bind: (View) -> V) =
    ActivityViewBindingProperty<AppCompatActivity, V> { activity -> bind(getContentView(activity)) }
