/*
 * Reads and writes ApiResponse with Moshi. The single type argument picks the adapter used for the
 * payload. fromJson scans one object for the "Data" key and skips every other key, and toJson
 * writes that one key back.
 */
package de.renmeno.mobile.navigation_shared.logic.gasStation.model

import java.lang.reflect.Type

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiResponseJsonAdapter<T>(moshi: Moshi, types: Array<Type>) : JsonAdapter<ApiResponse<T>>() {
    init {
        // The adapter needs exactly one type argument for T
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received " + types.size
        }
    }

    /**
     * Name index 0 stands for "Data"; selectName returns -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Data")

    private val dataAdapter: JsonAdapter<T> = moshi.adapter(types[0], emptySet(), "data")

    override fun fromJson(reader: JsonReader): ApiResponse<T> {
        reader.beginObject()
        var data: T? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null under "Data" fails at once instead of being stored, and a repeated
                // "Data" key overwrites the earlier value.
                0 -> data = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "Data", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the object has no "Data" key, data stays null, and this raises a missing-property
        // error after the object is closed.
        return ApiResponse(data ?: throw Util.missingProperty("data_", "Data", reader))
    }

    override fun toJson(writer: JsonWriter, value: ApiResponse<T>?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Data")
        dataAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ApiResponse").append(')')
    }
}
