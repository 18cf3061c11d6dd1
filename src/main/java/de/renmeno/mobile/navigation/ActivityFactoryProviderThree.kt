/*
 * Hands out the activity's default ViewModel factory, reading the property anew on each invocation
 * of this provider.
 */
package de.renmeno.mobile.navigation

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class ActivityFactoryProviderThree(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
