/*
 * Parses and writes the JSON form of EndpointsConfig via Moshi, with one child adapter for the
 * name string and one for the string-to-string urls map. fromJson reads keys in any order into
 * local variables, skips unknown ones, and constructs the config only after the object closes, so
 * both fields must be present and non-null. Which url keys exist is not checked here; a missing
 * one surfaces later in the EndpointsConfig getters.
 */
package de.renmeno.mobile.core.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class EndpointsConfigJsonAdapter(moshi: Moshi) : JsonAdapter<EndpointsConfig>() {

    private val options = JsonReader.Options.of("name", "urls")

    private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    /**
     * The map type is built with Types.newParameterizedType because Map::class.java alone does not
     * carry the String key and value arguments.
     */
    private val urlsAdapter: JsonAdapter<Map<String, String>> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), emptySet(), "urls")

    override fun fromJson(reader: JsonReader): EndpointsConfig {
        reader.beginObject()
        var name: String? = null
        var urls: Map<String, String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                1 -> {
                    urls = urlsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("urls", "urls", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing name or urls throws a missing-property error; an empty urls object passes here
        // and fails only once a non-null getter is called.
        return EndpointsConfig(name ?: throw Util.missingProperty("name", "name", reader), urls ?: throw Util.missingProperty("urls", "urls", reader))
    }

    /**
     * Writes name then urls, the same keys fromJson reads, so the output can be parsed back into a
     * config.
     */
    fun writeConfig(writer: JsonWriter, value: EndpointsConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nameAdapter.toJson(writer, value.name)
        writer.name("urls")
        urlsAdapter.toJson(writer, value.urls)
        writer.endObject()
    }

    override fun toJson(writer: JsonWriter, value: EndpointsConfig?) {
        writeConfig(writer, value)
    }

    /**
     * 37 is the length of GeneratedJsonAdapter(EndpointsConfig): 20 + 1 + 15 + 1.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter").append("(").append("EndpointsConfig").append(")")
    }
}
