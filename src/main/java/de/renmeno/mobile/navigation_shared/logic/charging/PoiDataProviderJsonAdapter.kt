/*
 * Converts between a JSON object and PoiDataProvider, whose five string properties use the same
 * names in JSON and Kotlin. fromJson matches each key against the options table and reads its
 * value through one shared nullable string adapter. toJson writes the five properties back in a
 * fixed order. No key is required.
 */
package de.renmeno.mobile.navigation_shared.logic.charging

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class PoiDataProviderJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PoiDataProvider>() {

    /**
     * The order here fixes the index that selectName returns, and the when branches below depend
     * on that index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "importSource",
        "url",
        "logo",
    )
    private val stringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "id",
    )

    override fun fromJson(reader: JsonReader): PoiDataProvider {
        var id: String? = null
        var name: String? = null
        var importSource: String? = null
        var url: String? = null
        var logo: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and an absent key leaves its property
            // null: {"id":"a"} gives four null properties.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                1 -> name = stringAdapter.fromJson(reader)
                2 -> importSource = stringAdapter.fromJson(reader)
                3 -> url = stringAdapter.fromJson(reader)
                4 -> logo = stringAdapter.fromJson(reader)
                -1 -> {
                    // selectName returns -1 for a name not in options; skipping both the name and
                    // its value keeps the reader on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PoiDataProvider(
            id = id,
            name = name,
            importSource = importSource,
            url = url,
            logo = logo,
        )
    }

    override fun toJson(writer: JsonWriter, value: PoiDataProvider?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("importSource")
        stringAdapter.toJson(writer, value.importSource)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("logo")
        stringAdapter.toJson(writer, value.logo)
        writer.endObject()
    }

    /**
     * The capacity 37 is the exact label length: 21 characters for the prefix, 15 for
     * PoiDataProvider and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("PoiDataProvider").append(')')
    }
}
