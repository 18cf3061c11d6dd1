/*
 * Moshi qualifier that marks Instant values handled by the ISO-8601 adapter; runtime retention
 * lets Moshi see it through reflection.
 */
package de.renmeno.mobile.core.moshi

import com.squareup.moshi.JsonQualifier

@Retention(value = AnnotationRetention.RUNTIME)
@JsonQualifier
annotation class IsoInstant
