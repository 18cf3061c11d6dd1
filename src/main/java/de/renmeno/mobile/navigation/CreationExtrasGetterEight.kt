/*
 * Supplies CreationExtras for view model creation: the result of the given function if that
 * function exists and returns non-null, otherwise the activity's default extras.
 */
package de.renmeno.mobile.navigation

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasGetterEight(
    private val creationExtras: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return creationExtras?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
