/*
 * Converts PoiMetaInfo to and from a JSON object with the members productline and data. fromJson
 * skips unknown members and never fails on a missing one, because both properties accept null.
 * toJson writes both names in the same order every time.
 */
package de.renmeno.mobile.navigation.business.charging

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PoiMetaInfoJsonAdapter(moshi: Moshi) : JsonAdapter<PoiMetaInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("productline","data")

    private val productlineAdapter: JsonAdapter<JsonPoiProductline?> = moshi.adapter(JsonPoiProductline::class.java, emptySet(), "productline")

    /**
     * The map's values go through Moshi's generic Object handling, so nested objects become maps,
     * arrays become lists and numbers become Double.
     */
    private val dataAdapter: JsonAdapter<Map<String, Any?>?> = moshi.adapter(Types.newParameterizedType(
            Map::class.java, String::class.java, Any::class.java), emptySet(), "data")

    override fun fromJson(reader: JsonReader): PoiMetaInfo {
        var productline: JsonPoiProductline? = null
        var data: Map<String, Any?>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> productline = productlineAdapter.fromJson(reader)
                1 -> data = dataAdapter.fromJson(reader)
                -1 -> {
                    // selectName does not consume an unknown name, so the name and then its value
                    // are skipped explicitly.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PoiMetaInfo(
                productline = productline,
                data = data
        )
    }

    override fun toJson(writer: JsonWriter, value_: PoiMetaInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("productline")
        productlineAdapter.toJson(writer, value_.productline)
        writer.name("data")
        // Whether a null productline or data is written or dropped depends on the writer's
        // serializeNulls setting.
        dataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    /**
     * The capacity of 33 is 21 characters for the prefix, 11 for PoiMetaInfo and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("PoiMetaInfo").append(')')
    }
}
