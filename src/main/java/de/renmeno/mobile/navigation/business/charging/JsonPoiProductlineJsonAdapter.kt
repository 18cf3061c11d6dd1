/*
 * Converts JsonPoiProductline to and from a JSON object whose only recognized member is "id". It
 * uses the boxed Integer adapter, so a JSON null or a missing key gives a null id.
 */
package de.renmeno.mobile.navigation.business.charging

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class JsonPoiProductlineJsonAdapter(moshi: Moshi) : JsonAdapter<JsonPoiProductline>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id")
    /**
     * javaObjectType selects java.lang.Integer rather than the primitive int, whose Moshi adapter
     * does not accept null.
     */
    private val idAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    override fun fromJson(reader: JsonReader): JsonPoiProductline {
        var id: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = idAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                else -> {}
            }
        }
        reader.endObject()
        return JsonPoiProductline(id)
    }

    override fun toJson(writer: JsonWriter, value: JsonPoiProductline?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.endObject()
    }

    override fun toString(): String {
        // 40 equals 21 + 18 + 1: the lengths of the prefix, the class name and the closing
        // parenthesis.
        return buildString(40) {
            append("GeneratedJsonAdapter(").append("JsonPoiProductline")
                .append(')')
        }
    }
}
