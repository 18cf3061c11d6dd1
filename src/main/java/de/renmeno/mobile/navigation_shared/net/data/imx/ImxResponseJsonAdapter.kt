/*
 * Reads and writes ImxResponse as a JSON object with the single key response, and passes the
 * nested value to a Moshi adapter for the one type argument. After the type count check, the key
 * options and delegate adapter are built once and reused by fromJson and toJson.
 */
package de.renmeno.mobile.navigation_shared.net.data.imx

import java.lang.reflect.Type
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ImxResponseJsonAdapter<T>(
    moshi: Moshi,
    types: Array<out Type>,
) : JsonAdapter<ImxResponse<T>>() {
  init {
    require(types.size == 1) {
      "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
    }
  }

  private val options: JsonReader.Options = JsonReader.Options.of("response")

  private val responseAdapter: JsonAdapter<T> = moshi.adapter(types[0], emptySet(), "response")

  override fun fromJson(reader: JsonReader): ImxResponse<T> {
    var response: T? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Any other key is skipped with its value. A JSON null under response throws at once.
        0 -> response = responseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("response",
            "response", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reaching the end of the object without a response key throws missingProperty. If the key
    // repeats, the last value wins.
    return ImxResponse(response = response ?: throw Util.missingProperty("response", "response", reader))
  }

  override fun toJson(writer: JsonWriter, value_: ImxResponse<T>?) {
    // A null value is rejected here. Wrapping the adapter with nullSafe lets it write JSON null
    // instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("response")
    responseAdapter.toJson(writer, value_.response)
    writer.endObject()
  }

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ImxResponse").append(')')
    }
}
