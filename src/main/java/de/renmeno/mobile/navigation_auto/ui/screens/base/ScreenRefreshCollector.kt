/*
 * Calls resetMapMode on the given screen for every emitted value, ignoring the value.
 */
package de.renmeno.mobile.navigation_auto.ui.screens.base

import kotlinx.coroutines.flow.FlowCollector

internal class ScreenRefreshCollector(private val screen: BaseScreen) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        screen.resetMapMode()
    }
}
