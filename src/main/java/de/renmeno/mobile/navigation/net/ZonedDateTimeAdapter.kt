/*
 * Moshi adapter for ZonedDateTime that accepts several timestamp layouts when reading but always
 * writes the ISO zoned form. JSON null, or a string that no layout parses, reads as null.
 */
package de.renmeno.mobile.navigation.net

import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

class ZonedDateTimeAdapter : JsonAdapter<ZonedDateTime?>() {
    private val writeFormatter = DateTimeFormatter.ISO_ZONED_DATE_TIME
    private val formatters: List<DateTimeFormatter> = listOf(
        writeFormatter,
        DateTimeFormatter.ISO_OFFSET_DATE_TIME,
        DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.S").withZone(ZoneId.of("Z"))
    )

    @FromJson
    override fun fromJson(reader: JsonReader): ZonedDateTime? {
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull()
        val timeString = reader.nextString().toString()
        // Returns on the first successful parse, so list order sets priority.
        for (formatter in formatters) {
            try {
                return ZonedDateTime.parse(timeString, formatter)
            } catch (e: Exception) {
                // try the next format
            }
        }
        return null
    }

    @ToJson
    override fun toJson(writer: JsonWriter, time: ZonedDateTime?) {
        writer.value(time?.format(writeFormatter))
    }
}
