/*
 * Collector that drops null marker lists and passes each non-null one downstream unchanged.
 */
package de.renmeno.mobile.maputils

import map.marker.MarkerInfo
import kotlinx.coroutines.flow.FlowCollector

class NonNullFilterCollector(
    private val downstream: FlowCollector<MutableList<MarkerInfo>>,
) : FlowCollector<MutableList<MarkerInfo>?> {
    override suspend fun emit(value: MutableList<MarkerInfo>?) {
        value?.let { downstream.emit(it) }
    }
}
