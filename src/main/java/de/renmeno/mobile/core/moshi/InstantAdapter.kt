/*
 * Moshi adapter that reads an Instant from a string of epoch milliseconds and writes it back as a
 * numeric Long.
 */
package de.renmeno.mobile.core.moshi

import org.threeten.bp.Instant
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class InstantAdapter {

    @FromJson
    fun fromJson(data: String): Instant = Instant.ofEpochMilli(data.toLong())

    @ToJson
    fun toJson(instant: Instant): Long = instant.toEpochMilli()
}
