/*
 * Reads and writes FilterOption as a JSON object with required name and keywords keys. fromJson
 * collects both in any order and skips unknown keys. It builds the object only after endObject, so
 * a missing key fails with missingProperty, while an explicit null fails earlier with
 * unexpectedNull.
 */
package de.renmeno.mobile.navigation.filter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FilterOptionJsonAdapter(moshi: Moshi) : JsonAdapter<FilterOption>() {
    /**
     * The order here gives the indexes 0 and 1 matched in fromJson.
     */
    private val options: JsonReader.Options  = JsonReader.Options.of("name", "keywords")
    private val nameAdapter: JsonAdapter<String>  = moshi.adapter(String::class.java, emptySet(), "name")
    private val keywordsAdapter: JsonAdapter<Set<String>>  = moshi.adapter(Types.newParameterizedType(Set::class.java, String::class.java), emptySet(), "keywords")
    override fun fromJson(reader: JsonReader): FilterOption {
        var name_: String? = null
        var keywords_: Set<String>? = null
        reader.beginObject()
        // A key repeated in the object overwrites the earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // name_
                    name_ = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                1 -> {
                    // keywords_
                    keywords_ = keywordsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("keywords", "keywords", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FilterOption(
            name_ ?: throw Util.missingProperty("name", "name", reader),
            keywords_ ?: throw Util.missingProperty("keywords", "keywords", reader)
        )
    }

    /**
     * Both properties are non-null, so the output always carries a string name and a keywords
     * array.
     */
    override fun toJson(writer: JsonWriter, value_: FilterOption?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nameAdapter.toJson(writer, value_.name)
        writer.name("keywords")
        keywordsAdapter.toJson(writer, value_.keywords)
        writer.endObject()
    }

    /**
     * Capacity 34 equals the length of the built string.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("FilterOption").append(')')
    }
}
