/*
 * Wraps a Boolean flow so collectors receive only its true values and each false one is dropped;
 * every collect call subscribes to the upstream anew.
 */
package de.renmeno.mobile.navigation_auto.ui.screens.base

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FilteringFlow(private val upstream: Flow<Boolean>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(FilteringCollector(collector))
    }

    private class FilteringCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            if (value) collector.emit(value)
        }
    }
}
