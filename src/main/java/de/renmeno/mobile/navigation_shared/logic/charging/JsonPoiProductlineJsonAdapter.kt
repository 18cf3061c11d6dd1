/*
 * Converts between JsonPoiProductline and a JSON object whose only key read is "id", and skips all
 * others. The id stays null when the key is absent or null, and toJson writes the id key whether
 * or not it has a value.
 */
package de.renmeno.mobile.navigation_shared.logic.charging

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class JsonPoiProductlineJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<JsonPoiProductline>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id")

    /**
     * Uses the boxed Integer so the adapter type can be Int?, matching the nullable id.
     */
    private val idAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "id")

    override fun fromJson(reader: JsonReader): JsonPoiProductline {
        var id: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = idAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return JsonPoiProductline(
            id = id
        )
    }

    override fun toJson(writer: JsonWriter, value: JsonPoiProductline?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in " +
                    ".nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 40 is 21 for the prefix, 18 for JsonPoiProductline and 1 for the
        // parenthesis.
        return StringBuilder(40)
            .append("GeneratedJsonAdapter(").append("JsonPoiProductline").append(')')
            .toString()
    }
}
