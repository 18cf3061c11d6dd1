/*
 * Invalidates the given map screen on every emitted value, whatever that value is.
 */
package de.renmeno.mobile.navigation_auto.ui.screens.base

import kotlinx.coroutines.flow.FlowCollector

internal class MapRefreshCollector(private val screen: MapScreen) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        screen.invalidate()
    }
}
