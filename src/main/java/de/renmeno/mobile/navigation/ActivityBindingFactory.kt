/*
 * Binds the activity's content view to MapActivityBinding, so this factory can be passed wherever
 * an activity-to-binding function is expected.
 */
package de.renmeno.mobile.navigation

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import app.ui.binding.MapActivityBinding
import de.renmeno.mobile.navigation.base.binding.getContentView

class ActivityBindingFactory : (AppCompatActivity) -> ViewBinding {
    override fun invoke(activity: AppCompatActivity): ViewBinding = MapActivityBinding.bind(getContentView(activity))
}
