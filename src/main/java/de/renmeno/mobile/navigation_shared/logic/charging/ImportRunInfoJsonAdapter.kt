/*
 * Maps ImportRunInfo to and from a JSON object with one importTime key, and skips any other key on
 * read. Parsing and formatting of the time are left to the ZonedDateTime adapter that the Moshi
 * instance supplies.
 */
package de.renmeno.mobile.navigation_shared.logic.charging

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import org.threeten.bp.ZonedDateTime

class ImportRunInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ImportRunInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("importTime")

    /**
     * The lookup happens once in the constructor, so the time format is fixed by the Moshi
     * instance passed in.
     */
    private val importTimeAdapter: JsonAdapter<ZonedDateTime?> =
        moshi.adapter(ZonedDateTime::class.java, emptySet(),
            "importTime")

    override fun fromJson(reader: JsonReader): ImportRunInfo {
        var importTime: ZonedDateTime? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null importTime and a missing one both yield importTime = null, since no
                    // value is required.
                    importTime = importTimeAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return ImportRunInfo(
            importTime = importTime
        )
    }

    override fun toJson(writer: JsonWriter, value: ImportRunInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in " +
                    ".nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("importTime")
        importTimeAdapter.toJson(writer, value.importTime)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 35 is 21 for the prefix, 13 for ImportRunInfo and 1 for the parenthesis.
        return StringBuilder(35)
            .append("GeneratedJsonAdapter(").append("ImportRunInfo").append(')')
            .toString()
    }
}
