/*
 * Reads and writes the top-level PoiResponse object, whose single known key "Data" is decoded by
 * the Moshi adapter for PoiResponseData. Other keys are skipped, and a missing or null "Data"
 * makes reading fail. Writing emits only "Data".
 */
package de.renmeno.mobile.core.apil.poi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * The type-safe [JsonAdapter] for [PoiResponse].
 */
class PoiResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PoiResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("Data")
    private val dataAdapter: JsonAdapter<PoiResponseData> = moshi.adapter(
        PoiResponseData::class.java,
        emptySet(),
        "data"
    )

    override fun fromJson(reader: JsonReader): PoiResponse {
        var data: PoiResponseData? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 means "Data" and -1 means any other name; when "Data" appears twice, the
            // last one is kept.
            when (reader.selectName(options)) {
                0 -> data = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "data_",
                    "Data",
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

        if (data == null) {
            // Only the case where no "Data" key appeared reaches here, because an explicit null
            // already threw above.
            throw Util.missingProperty("data_", "Data", reader)
        } else {
            return PoiResponse(data)
        }
    }

    override fun toJson(writer: JsonWriter, value_: PoiResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("Data")
        dataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 33 matches "GeneratedJsonAdapter(PoiResponse)": 21 + 11 + 1 characters.
        return StringBuilder(33).append("GeneratedJsonAdapter(").append("PoiResponse")
            .append(')')
            .toString()
    }
}
