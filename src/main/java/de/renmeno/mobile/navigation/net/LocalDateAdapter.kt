/*
 * Moshi adapter that maps LocalDate to and from ISO local-date strings (year-month-day). JSON null
 * reads as null, and a null date writes JSON null.
 */
package de.renmeno.mobile.navigation.net

import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

class LocalDateAdapter : JsonAdapter<LocalDate?>() {
    private val formatter = DateTimeFormatter.ISO_LOCAL_DATE

    @FromJson
    override fun fromJson(reader: JsonReader): LocalDate? {
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull()
        var localDate: LocalDate? = null
        // Reading the string is inside the try as well, so any value that fails to read or parse
        // becomes null and does not abort the enclosing object.
        try {
            localDate = LocalDate.parse(reader.nextString().toString(), formatter)
        } catch (e: Exception) {
            // values that cannot be parsed map to null
        }
        return localDate
    }

    @ToJson
    override fun toJson(writer: JsonWriter, date: LocalDate?) {
        writer.value(date?.format(formatter))
    }
}
