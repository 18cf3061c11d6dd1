/*
 * Reads and writes SpeedLimitNotes as a JSON object with one required "list" field, handing the
 * elements to Moshi's adapter for Collection<SpeedLimitNote>. The index that selectName returns
 * follows the order of names in options, and unknown fields are skipped.
 */
package de.renmeno.mobile.countryinfocomponent.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SpeedLimitNotesJsonAdapter(moshi: Moshi) : JsonAdapter<SpeedLimitNotes>() {
    private val options: JsonReader.Options = JsonReader.Options.of("list")

    /**
     * Built once in the constructor, so every parse reuses the same element adapter.
     */
    private val listAdapter: JsonAdapter<Collection<SpeedLimitNote>> =
            moshi.adapter(Types.newParameterizedType(Collection::class.java,
            SpeedLimitNote::class.java), emptySet(), "list")

    override fun fromJson(reader: JsonReader): SpeedLimitNotes {
        var list: Collection<SpeedLimitNote>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails here at once. If the key appears twice, the last
                    // value wins.
                    list = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list",
                            "list", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent "list" key leaves list null, so this throws a missing-property error only
        // after the whole object has been consumed.
        return SpeedLimitNotes(
                list = list ?: throw Util.missingProperty("list", "list", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SpeedLimitNotes?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        listAdapter.toJson(writer, value.list)
        writer.endObject()
    }

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("SpeedLimitNotes").append(')')
    }
}
