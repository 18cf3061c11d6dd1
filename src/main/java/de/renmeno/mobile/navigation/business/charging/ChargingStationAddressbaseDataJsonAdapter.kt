/*
 * Reads and writes ChargingStationAddressbaseData as a JSON object whose only recognized member is
 * "notes", a string-to-string map. The constructor fetches the map adapter from the supplied Moshi
 * once. fromJson and toJson hand the map's contents to that adapter and handle only the
 * surrounding object and its single key.
 */
package de.renmeno.mobile.navigation.business.charging

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ChargingStationAddressbaseDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<ChargingStationAddressbaseData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("notes")
    private val notesAdapter: JsonAdapter<Map<String, String>?> =
        moshi.adapter<Map<String, String>?>(
            Types.newParameterizedType(
                MutableMap::class.java,
                String::class.java, String::class.java
            ),
            emptySet(), "notes"
        )

    override fun fromJson(reader: JsonReader): ChargingStationAddressbaseData {
        var notes: Map<String, String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of a matching name in options, or -1 without consuming
            // the name, which is why the -1 branch calls skipName before skipValue. A missing
            // "notes" key leaves notes null, and a repeated one keeps the last value read.
            when (reader.selectName(options)) {
                0 -> notes = notesAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                else -> {}
            }
        }
        reader.endObject()
        return ChargingStationAddressbaseData(notes)
    }

    override fun toJson(writer: JsonWriter, value: ChargingStationAddressbaseData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("notes")
        notesAdapter.toJson(writer, value.notes)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(52) {
            append("GeneratedJsonAdapter(").append("ChargingStationAddressbaseData")
                .append(')')
        }
    }
}
