/*
 * Converts PoiDataProvider to and from a JSON object with the string members "id", "name",
 * "importSource", "url" and "logo". One string adapter from the supplied Moshi serves all five
 * fields. fromJson fills local variables as names arrive in any order, and toJson writes them in a
 * fixed order.
 */
package de.renmeno.mobile.navigation.business.charging

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PoiDataProviderJsonAdapter(moshi: Moshi) : JsonAdapter<PoiDataProvider>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "name", "importSource", "url", "logo")
    /**
     * Although it is labelled "id", this adapter is shared by all five properties, since each has
     * the type String?.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): PoiDataProvider {
        var id: String? = null
        var name: String? = null
        var importSource: String? = null
        var url: String? = null
        var logo: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indexes 0 to 4 follow the order of names in options. Keys not listed there are
            // skipped, and any of the five that is absent stays null in the result.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                1 -> name = stringAdapter.fromJson(reader)
                2 -> importSource = stringAdapter.fromJson(reader)
                3 -> url = stringAdapter.fromJson(reader)
                4 -> logo = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                else -> {}
            }
        }
        reader.endObject()
        return PoiDataProvider(id, name, importSource, url, logo)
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

    override fun toString(): String {
        return buildString(37) {
            append("GeneratedJsonAdapter(").append("PoiDataProvider").append(')')
        }
    }
}
