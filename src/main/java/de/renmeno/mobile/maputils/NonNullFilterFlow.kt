package de.renmeno.mobile.maputils

import map.marker.MarkerInfo
import zt.f_2
import zt.g_2

class NonNullFilterFlow(private val upstream: f_2<MutableList<MarkerInfo>?>) : f_2<MutableList<MarkerInfo>> {

    override suspend fun a(collector: g_2<MutableList<MarkerInfo>>) {
        upstream.a(NonNullFilterCollector(collector))
    }
}
