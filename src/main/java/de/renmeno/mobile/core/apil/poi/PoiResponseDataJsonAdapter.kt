/*
 * Reads and writes the PoiResponseData wrapper object, whose only known key "Pois" holds the list
 * of POI entries. The list itself is handled by the Moshi instance's adapter for List<PoiEntry>.
 * Unknown keys are skipped, and a missing or null list makes reading fail.
 */
package de.renmeno.mobile.core.apil.poi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * The type-safe [JsonAdapter] for [PoiResponseData].
 */
class PoiResponseDataJsonAdapter(moshi: Moshi) : JsonAdapter<PoiResponseData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("Pois")
    private val poisAdapter: JsonAdapter<List<PoiEntry>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, PoiEntry::class.java),
        emptySet(),
        "pois"
    )

    override fun fromJson(reader: JsonReader): PoiResponseData {
        var pois: List<PoiEntry>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for "Pois" and -1 for any other name; a repeated "Pois" keeps
            // the last list.
            when (reader.selectName(options)) {
                0 -> pois = poisAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "pois",
                    "Pois",
                    reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return if (pois == null) {
            // Only the case where no "Pois" key appeared at all reaches here, because an explicit
            // null already threw above.
            throw Util.missingProperty("pois", "Pois", reader)
        } else {
            PoiResponseData(pois)
        }
    }

    override fun toJson(writer: JsonWriter, value_: PoiResponseData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("Pois")
        poisAdapter.toJson(writer, value_.pois)
        writer.endObject()
    }

    override fun toString(): String {
        // The initial capacity 37 is the length of "GeneratedJsonAdapter(PoiResponseData)": 21 +
        // 15 + 1 characters.
        return StringBuilder(37).append("GeneratedJsonAdapter(").append("PoiResponseData")
            .append(')')
            .toString()
    }
}
