package de.renmeno.mobile.maputils

import map.marker.MarkerInfo
import zt.g_2

class NonNullFilterCollector(
    private val downstream: g_2<MutableList<MarkerInfo>>,
) : g_2<MutableList<MarkerInfo>?> {
    override suspend fun b(value: MutableList<MarkerInfo>?) {
        // Null values are dropped without reaching the downstream collector.
        value?.let { downstream.b(it) }
    }
}
