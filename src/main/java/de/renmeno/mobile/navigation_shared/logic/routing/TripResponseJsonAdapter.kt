/*
 * Converts TripResponse to and from JSON with Moshi. Only the "summary" key is used, and its value
 * is passed to the SummaryResponse adapter obtained from the given Moshi instance. fromJson walks
 * the object once, and toJson writes that single key.
 */
package de.renmeno.mobile.navigation_shared.logic.routing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TripResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TripResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("summary")

    private val summaryAdapter: JsonAdapter<SummaryResponse?> =
        moshi.adapter<SummaryResponse?>(SummaryResponse::class.java, setOf<Annotation?>(), "summary")

    override fun fromJson(reader: JsonReader): TripResponse {
        var summary: SummaryResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Index 0 is "summary". A repeated key overwrites the earlier value, and an absent
                // key leaves summary null.
                0 -> summary = summaryAdapter.fromJson(reader)
                else -> {
                    // Unknown names are skipped together with their values, so extra fields in the
                    // payload do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TripResponse(summary)
    }

    override fun toJson(writer: JsonWriter, value: TripResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("summary")
        // The key is written even when value.summary is null, so how it appears in the output is
        // left to summaryAdapter.
        summaryAdapter.toJson(writer, value.summary)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"TripResponse"})"
}
