/*
 * Returns the activity's default ViewModelProvider.Factory, reading it from the activity on each
 * call instead of keeping a copy.
 */
package de.renmeno.mobile.navigation

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryGetterTwo(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return this.activity.defaultViewModelProviderFactory
    }

}
