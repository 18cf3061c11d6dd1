/*
 * Converts InstantCet values to and from text for Moshi, writing the wrapped instant as CET
 * wall-clock time and reading text back as a time in that zone.
 */
package de.renmeno.mobile.core

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeFormatterBuilder

import app.timestamp.InstantCet

internal class InstantCetAdapter {
    private val formatter = DateTimeFormatterBuilder()
        .append(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
        .optionalStart()
        .appendLiteral("Z")
        .optionalEnd()
        .toFormatter()
        .withZone(ZoneId.of("CET"))

    @ToJson
    @Synchronized
    fun dateToJson(d: InstantCet): String = d.instant.atZone(ZoneId.of("CET")).toLocalDateTime().format(formatter)

    @FromJson
    @Synchronized
    fun jsonToDate(s: String): InstantCet = InstantCet(LocalDateTime.parse(s, formatter).atZone(ZoneId.of("CET")).toInstant())
}
