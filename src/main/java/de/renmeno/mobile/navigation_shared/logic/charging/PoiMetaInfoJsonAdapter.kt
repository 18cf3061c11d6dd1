/*
 * Converts between a JSON object and PoiMetaInfo; both properties are optional, and unknown keys
 * are skipped. fromJson stores each recognised value as it arrives, so a later duplicate key wins.
 * toJson writes productline, then data.
 */
package de.renmeno.mobile.navigation_shared.logic.charging

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class PoiMetaInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PoiMetaInfo>() {

    private val options: JsonReader.Options = JsonReader.Options.of("productline", "data")

    private val productlineAdapter = moshi.adapter<JsonPoiProductline?>(
        JsonPoiProductline::class.java,
        emptySet(),
        "productline",
    )
    /**
     * The value type Any lets Moshi's built-in object adapter accept any JSON shape, and nested
     * objects become maps. Numbers come back as Double, so {"kw":22} yields 22.0.
     */
    private val dataAdapter = moshi.adapter<Map<String, Any>?>(
        Types.newParameterizedType(
            MutableMap::class.java,
            String::class.java,
            Any::class.java
        ),
        emptySet(),
        "data",
    )

    override fun fromJson(reader: JsonReader): PoiMetaInfo {
        var productline: JsonPoiProductline? = null
        var data: Map<String, Any>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> productline = productlineAdapter.fromJson(reader)
                1 -> data = dataAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PoiMetaInfo(
            productline = productline,
            data = data,
        )
    }

    override fun toJson(writer: JsonWriter, value: PoiMetaInfo?) {
        // A null PoiMetaInfo is rejected; wrap the adapter with nullSafe() to write one.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("productline")
        productlineAdapter.toJson(writer, value.productline)
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    /**
     * The capacity 33 equals 21 + 11 + 1, the exact length of the label.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("PoiMetaInfo").append(')')
    }
}
