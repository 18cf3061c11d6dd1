package de.renmeno.mobile.navigation_shared.logic.imx

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ImxMediaDataContentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ImxMediaDataContent>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title", "description", "copyright")
    private val mapAdapter: JsonAdapter<Map<String, String>?> = moshi.adapter(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            String::class.java
        ), emptySet(), "title"
    )

    override fun fromJson(reader: JsonReader): ImxMediaDataContent {
        reader.beginObject()
        // A key missing from the input leaves its map null, and if a key appears more than once,
        // the last value read wins.
        var title: Map<String, String>? = null
        var description: Map<String, String>? = null
        var copyright: Map<String, String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = mapAdapter.fromJson(reader)
                }
                1 -> {
                    description = mapAdapter.fromJson(reader)
                }
                2 -> {
                    copyright = mapAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be skipped, or the next hasNext and
                    // selectName calls would land on the unread value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ImxMediaDataContent(
            title = title,
            description = description,
            copyright = copyright,
        )
    }

    override fun toJson(writer: JsonWriter, value: ImxMediaDataContent?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written, even when its map is null, so the output always carries all three
        // names.
        writer.name("title")
        mapAdapter.toJson(writer, value.title)
        writer.name("description")
        mapAdapter.toJson(writer, value.description)
        writer.name("copyright")
        mapAdapter.toJson(writer, value.copyright)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ImxMediaDataContent)"
}
