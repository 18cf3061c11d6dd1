/*
 * Narrows a nullable marker-list flow to a non-null one by collecting upstream through
 * NonNullFilterCollector, which skips nulls.
 */
package de.renmeno.mobile.maputils

import map.marker.MarkerInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NonNullFilterFlow(private val upstream: Flow<MutableList<MarkerInfo>?>) : Flow<MutableList<MarkerInfo>> {

    override suspend fun collect(collector: FlowCollector<MutableList<MarkerInfo>>) {
        upstream.collect(NonNullFilterCollector(collector))
    }
}
