/*
 * Reads and writes ImxAdacDetailResponse as a JSON object with the single key Addressbase, and
 * hands the nested value to a Moshi adapter for the one type argument. The constructor checks the
 * type count, then builds the key options and the delegate adapter once, and fromJson and toJson
 * reuse both.
 */
package de.renmeno.mobile.navigation_shared.net.data.imx

import java.lang.reflect.Type
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ImxAdacDetailResponseJsonAdapter<T>(moshi: Moshi, types: Array<out Type>) :
  JsonAdapter<ImxAdacDetailResponse<T>>() {
  init {
    // Any count other than one type for T fails here.
    require(types.size == 1) {
      "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
    }
  }

  private val options: JsonReader.Options = JsonReader.Options.of("Addressbase")

  private val poiDetailAdapter: JsonAdapter<T> = moshi.adapter(types[0], emptySet(), "poiDetail")

  override fun fromJson(reader: JsonReader): ImxAdacDetailResponse<T> {
    var poiDetail: T? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 for Addressbase and -1 for any other key, and the loop skips that key's
      // name and value.
      when (reader.selectName(options)) {
        0 -> poiDetail = poiDetailAdapter.fromJson(reader) ?: throw Util.unexpectedNull("poiDetail",
            "Addressbase", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing Addressbase key leaves poiDetail null and throws missingProperty. A JSON null
    // throws earlier, in the loop, and a repeated key keeps the last value.
    return ImxAdacDetailResponse(
        poiDetail = poiDetail ?: throw Util.missingProperty("poiDetail", "Addressbase", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ImxAdacDetailResponse<T>?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Addressbase")
    poiDetailAdapter.toJson(writer, value_.poiDetail)
    writer.endObject()
  }

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ImxAdacDetailResponse").append(')')
    }
}
