package de.renmeno.mobile.core.moshi

import rd.JsonQualifier

/**
 * Selects the ISO text adapters over epoch milliseconds; runtime retention lets reflection see it.
 */
@Retention(value = AnnotationRetention.RUNTIME)
@JsonQualifier
annotation class IsoInstant
