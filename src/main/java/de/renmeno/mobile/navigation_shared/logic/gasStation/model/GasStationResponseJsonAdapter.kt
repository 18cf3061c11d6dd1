/*
 * Converts between JSON and GasStationResponse, which has one required key, "Pois", holding
 * GasStation objects decoded element by element through a List<GasStation> adapter. Key matching
 * is case-sensitive, so a payload using "pois" skips that key as unknown and then fails with
 * Util.missingProperty.
 */
package de.renmeno.mobile.navigation_shared.logic.gasStation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class GasStationResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GasStationResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("${"Pois"}")

    private val poisAdapter: JsonAdapter<List<GasStation>> = moshi.adapter(Types
        .newParameterizedType(List::class.java, GasStation::class.java), emptySet(),
        "pois")

    /**
     * 40 is the length of "GeneratedJsonAdapter(GasStationResponse)": 21 + 18 + 1.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("GasStationResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): GasStationResponse {
        var pois: List<GasStation>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit "Pois": null fails here, while an empty array passes and yields
                    // an empty list.
                    pois = poisAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pois",
                        "Pois", reader)
                }
            }
        }
        reader.endObject()
        return GasStationResponse(pois ?: throw Util.missingProperty("pois", "Pois", reader))
    }

    override fun toJson(writer: JsonWriter, value: GasStationResponse?) {
        if (value == null) {
            // Null values are refused; wrap the adapter with nullSafe() to write JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Pois")
        poisAdapter.toJson(writer, value.pois)
        writer.endObject()
    }
}
