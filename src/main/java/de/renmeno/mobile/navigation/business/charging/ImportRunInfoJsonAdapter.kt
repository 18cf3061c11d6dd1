/*
 * Converts ImportRunInfo to and from a JSON object with the single member "importTime", handing
 * the timestamp to a ZonedDateTime adapter fetched from the supplied Moshi. Moshi has no built-in
 * adapter for this ZonedDateTime type, so that Moshi instance must be able to supply one or
 * construction fails.
 */
package de.renmeno.mobile.navigation.business.charging

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import org.threeten.bp.ZonedDateTime

class ImportRunInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ImportRunInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("importTime")
    private val importTimeAdapter: JsonAdapter<ZonedDateTime?> =
        moshi.adapter(
            ZonedDateTime::class.java, emptySet(),
            "importTime"
        )

    override fun fromJson(reader: JsonReader): ImportRunInfo {
        var importTime: ZonedDateTime? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> importTime = importTimeAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                else -> {}
            }
        }
        reader.endObject()
        // An absent "importTime" key, or an object with only unknown keys, leaves importTime null
        // rather than failing.
        return ImportRunInfo(importTime)
    }

    /**
     * A null ImportRunInfo is rejected outright, while a null importTime inside a present object
     * is still passed on to the nested adapter.
     */
    override fun toJson(writer: JsonWriter, value: ImportRunInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("importTime")
        importTimeAdapter.toJson(writer, value.importTime)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(35) {
            append("GeneratedJsonAdapter(").append("ImportRunInfo")
                .append(')')
        }
    }
}
