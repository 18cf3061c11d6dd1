/*
 * Converts InstantZoned values to and from ISO-8601 date-time text that must carry an offset,
 * writing the wrapped instant in the system default zone and reading any offset back into the same
 * instant.
 */
package de.renmeno.mobile.core

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.chrono.IsoChronology
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeFormatterBuilder

import app.timestamp.InstantZoned

internal class InstantZonedAdapter {
    private val formatter = DateTimeFormatterBuilder()
            .append(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
            .appendOffsetId()
            .toFormatter()
            .withChronology(IsoChronology.INSTANCE)

    @ToJson
    @Synchronized
    fun dateToJson(d: InstantZoned): String = d.instant.atZone(ZoneId.systemDefault()).format(formatter)

    @FromJson
    @Synchronized
    fun jsonToDate(s: String): InstantZoned = InstantZoned(ZonedDateTime.parse(s, formatter).toInstant())

}
