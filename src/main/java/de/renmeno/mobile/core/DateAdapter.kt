/*
 * Converts LocalDateTime values to and from ISO-8601 text for Moshi through one shared formatter,
 * and both methods synchronize on the adapter instance.
 */
package de.renmeno.mobile.core

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeFormatterBuilder

internal class DateAdapter {
    /**
     * When parsing, an optional offset or a literal Z may follow the date-time, but only the
     * wall-clock fields are kept, so "2020-01-15T10:00:00+02:00" gives 10:00.
     */
    private val formatter = DateTimeFormatterBuilder()
            .append(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
            .optionalStart()
            .appendOffsetId()
            .optionalEnd()
            .optionalStart()
            .appendLiteral("Z")
            .optionalEnd()
            .toFormatter()
            .withZone(ZoneId.of("UTC"))

    @ToJson
    @Synchronized
    fun dateToJson(d: LocalDateTime): String = d.format(formatter)

    @FromJson
    @Synchronized
    fun jsonToDate(s: String): LocalDateTime = LocalDateTime.parse(s, formatter)
}
