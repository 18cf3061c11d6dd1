/*
 * Reads and writes ImxFoundValuesResponse as a JSON object with the single key docs. Its value
 * goes through a Moshi adapter built for a List of the one type argument. The type count is
 * checked first, then the key options and list adapter are built once and reused by fromJson and
 * toJson.
 */
package de.renmeno.mobile.navigation_shared.net.data.imx

import java.lang.reflect.Type
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class ImxFoundValuesResponseJsonAdapter<T>(moshi: Moshi, types: Array<out Type>) :
  JsonAdapter<ImxFoundValuesResponse<T>>() {
  init {
    require(types.size == 1) {
      "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
    }
  }

  private val options: JsonReader.Options = JsonReader.Options.of("docs")

  /**
   * Wrapping types[0] in List means docs must be a JSON array. With T as String,
   * {"docs":["a","b"]} gives a two-item list, and [] gives an empty one.
   */
  private val docsAdapter: JsonAdapter<List<T>> = moshi.adapter(Types.newParameterizedType(List::class.java,
          types[0]), emptySet(), "docs")

  override fun fromJson(reader: JsonReader): ImxFoundValuesResponse<T> {
    var docs: List<T>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> docs = docsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("docs", "docs", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If docs never appeared, construction throws missingProperty. A JSON null for docs throws
    // earlier, in the loop.
    return ImxFoundValuesResponse(
        docs = docs ?: throw Util.missingProperty("docs", "docs", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ImxFoundValuesResponse<T>?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("docs")
    docsAdapter.toJson(writer, value_.docs)
    writer.endObject()
  }

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ImxFoundValuesResponse").append(')')
    }
}
