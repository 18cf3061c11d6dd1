/*
 * Reads and writes ChargingStationAddressbaseData as a JSON object with a single "notes" key that
 * holds a string-to-string map. fromJson skips every other key, so an object without notes yields
 * notes = null. toJson always writes the notes key.
 */
package de.renmeno.mobile.navigation_shared.logic.charging

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ChargingStationAddressbaseDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ChargingStationAddressbaseData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("notes")

    /**
     * The type is nullable because notes may be null; Types builds the map type because a Class
     * alone cannot carry the key and value types.
     */
    private val notesAdapter: JsonAdapter<Map<String, String>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            String::class.java), emptySet(), "notes")

    override fun fromJson(reader: JsonReader): ChargingStationAddressbaseData {
        var notes: Map<String, String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // If the notes key repeats, the last map read is kept.
                    notes = notesAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return ChargingStationAddressbaseData(
            notes = notes
        )
    }

    override fun toJson(writer: JsonWriter, value: ChargingStationAddressbaseData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in " +
                    ".nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("notes")
        notesAdapter.toJson(writer, value.notes)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 52 matches the label: 21 for the prefix, 30 for the class name and 1 for
        // the parenthesis.
        return StringBuilder(52)
            .append("GeneratedJsonAdapter(").append("ChargingStationAddressbaseData").append(')')
            .toString()
    }
}
