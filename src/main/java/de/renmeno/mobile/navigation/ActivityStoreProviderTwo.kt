/*
 * Reads the activity's viewModelStore each time it is invoked, acting as a deferred store
 * supplier.
 */
package de.renmeno.mobile.navigation

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ActivityStoreProviderTwo(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
