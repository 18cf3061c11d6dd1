/*
 * Reads and writes NewsCouchbaseData as a JSON object with one "news" array, passing the elements
 * to Moshi's adapter for a list of NewsCouchbaseItem.
 */
package de.renmeno.mobile.navigation.business.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class NewsCouchbaseDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NewsCouchbaseData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("news")
    /**
     * Requested with no qualifier annotations; "news" is the property name used in error messages.
     */
    private val newsAdapter: JsonAdapter<List<NewsCouchbaseItem>> = moshi.adapter(Types.newParameterizedType(List::class.java, NewsCouchbaseItem::class.java), emptySet(), "news")

    /**
     * Unknown names are skipped with their values. A null "news" fails at once, while a missing
     * one fails only after the whole object is read.
     */
    override fun fromJson(reader: JsonReader): NewsCouchbaseData {
        var news: List<NewsCouchbaseItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> news = newsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("news", "news", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NewsCouchbaseData(
            news = news ?: throw Util.missingProperty("news", "news", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: NewsCouchbaseData?) {
        // A null value is rejected; writing nullable values needs the nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("news")
        newsAdapter.toJson(writer, value.news)
        writer.endObject()
    }

    /**
     * 39 is only the initial capacity of the builder.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("NewsCouchbaseData").append(')')
    }
}
