/*
 * Reads and writes the ApiResponse envelope with Moshi, handing the inner "Data" value to an
 * adapter found for the single type argument. Construction checks the type count, then builds the
 * name options and that inner adapter. fromJson and toJson both go through that adapter for the
 * payload.
 */
package de.renmeno.mobile.navigation.business.gasstation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

class ApiResponseJsonAdapter<T>(moshi: Moshi, types: Array<Type>) :
        JsonAdapter<ApiResponse<T>>() {

    // Checked before the data adapter is looked up with types[0]
    init {
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
    }

    /**
     * selectName returns 0 for the "Data" key and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Data")

    private val dataAdapter: JsonAdapter<T> = moshi.adapter(types[0], emptySet(), "data")

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ApiResponse").append(')') }

    override fun fromJson(reader: JsonReader): ApiResponse<T> {
        // Stays null until a "Data" key is read; if the key appears twice, the last value wins.
        var data: T? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null under "Data" fails here at once instead of being treated as a
                    // missing key.
                    data = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
                            "Data", reader)
                }
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // payload are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing "Data" key throws only after the whole object has been consumed.
        return ApiResponse<T>(
                data = data ?: throw Util.missingProperty("data_", "Data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiResponse<T>?) {
        // Nulls are rejected here; nullSafe() is needed to write them.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Data")
        dataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
