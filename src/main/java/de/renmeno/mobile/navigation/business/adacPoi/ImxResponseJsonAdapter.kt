/*
 * Reads and writes a JSON object whose one known member, "response", holds a value of the generic
 * type T. That value goes through the Moshi adapter looked up for the single type argument, and
 * other members are skipped on read.
 */
package de.renmeno.mobile.navigation.business.adacPoi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

/**
 * The init check runs before the property initializers below, so types[0] is never read unless
 * exactly one type argument was given.
 */
internal class ImxResponseJsonAdapter<T>(moshi: Moshi, types: Array<Type>) : JsonAdapter<ImxResponse<T>>() {
    init {
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
    }

    private val options = JsonReader.Options.of("response")

    private val responseAdapter = moshi.adapter<T>(types[0], emptySet(), "response")

    override fun fromJson(reader: JsonReader): ImxResponse<T> {
        var response: T? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // JSON null is rejected here; if the key repeats, the last value wins.
                0 -> response = responseAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("response", "response", reader)
            }
        }
        reader.endObject()
        return ImxResponse(
            response = response ?: throw Util.missingProperty("response", "response", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ImxResponse<T>?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("response")
        responseAdapter.toJson(writer, value_.response)
        writer.endObject()
    }

    /**
     * Capacity 33 is the exact length: 21 for the prefix, 11 for ImxResponse and 1 for the
     * bracket.
     */
    override fun toString(): String = StringBuilder(33).append("GeneratedJsonAdapter(").append("ImxResponse").append(')').toString()
}
