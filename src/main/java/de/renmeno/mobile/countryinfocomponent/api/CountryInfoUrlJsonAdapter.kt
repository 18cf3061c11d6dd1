/*
 * Converts CountryInfoUrl to and from JSON with four keys. No property declares a default, so
 * fromJson needs no bit mask or reflective constructor. It fills locals from the keys present and
 * passes them all to the constructor, leaving absent ones null. The text and url fields share one
 * String adapter, and both flags share one Boolean adapter.
 */
package de.renmeno.mobile.countryinfocomponent.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CountryInfoUrlJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CountryInfoUrl>() {
    /**
     * selectName returns the position in this list, which the when branches 0 to 3 match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("text", "url", "isEmail",
        "isAdacLink")

    private val textAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "text")

    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "isEmail")

    override fun fromJson(reader: JsonReader): CountryInfoUrl {
        var text: String? = null
        var url: String? = null
        var isEmail: Boolean? = null
        var isAdacLink: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> text = textAdapter.fromJson(reader)
                1 -> url = textAdapter.fromJson(reader)
                2 -> isEmail = booleanAdapter.fromJson(reader)
                3 -> isAdacLink = booleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped, and a repeated key keeps its last value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys and explicit nulls both arrive here as null.
        return CountryInfoUrl(
            text = text,
            url = url,
            isEmail = isEmail,
            isAdacLink = isAdacLink
        )
    }

    override fun toJson(writer: JsonWriter, value_: CountryInfoUrl?) {
        // Null objects are rejected. Wrapping this adapter with nullSafe() emits JSON null
        // instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        textAdapter.toJson(writer, value_.text)
        writer.name("url")
        textAdapter.toJson(writer, value_.url)
        writer.name("isEmail")
        booleanAdapter.toJson(writer, value_.isEmail)
        writer.name("isAdacLink")
        booleanAdapter.toJson(writer, value_.isAdacLink)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(36) {
            append("GeneratedJsonAdapter(").append("CountryInfoUrl").append(')')
        }
}
