/*
 * Moshi adapter for LocalTime that reads ISO times with or without an offset and writes plain ISO
 * times. Sub-second parts are dropped in both directions.
 */
package de.renmeno.mobile.navigation.net

import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

class LocalTimeAdapter : JsonAdapter<LocalTime?>() {
    private val formatters: List<DateTimeFormatter> = listOf(
        DateTimeFormatter.ISO_LOCAL_TIME,
        DateTimeFormatter.ISO_OFFSET_TIME
    )
    /**
     * Used only for writing; the loop variable in fromJson shadows it.
     */
    private val formatter = DateTimeFormatter.ISO_LOCAL_TIME

    @FromJson
    override fun fromJson(reader: JsonReader): LocalTime? {
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull()
        val timeString = reader.nextString().toString()
        var localTime: LocalTime? = null
        // Formats are tried in order and the first that parses wins. Example: 10:15:30.123+01:00
        // fails the local format, then parses with the offset format as 10:15:30.123 with the
        // offset dropped, and is returned as 10:15:30.
        for (formatter in formatters) {
            try {
                localTime = LocalTime.parse(timeString, formatter)
                break
            } catch (e: Exception) {
                // try the next format
            }
        }
        // Stays null when no format matches.
        return localTime?.truncatedTo(ChronoUnit.SECONDS)
    }

    @ToJson
    override fun toJson(writer: JsonWriter, time: LocalTime?) {
        writer.value(time?.truncatedTo(ChronoUnit.SECONDS)?.format(formatter))
    }
}
