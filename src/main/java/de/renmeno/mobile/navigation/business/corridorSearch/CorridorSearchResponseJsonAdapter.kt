/*
 * Unwraps the top-level JSON object whose "Response" key holds the search result, passing that
 * value to the CorridorSearchResult adapter obtained from Moshi. Reading requires the key to be
 * present and non-null. Writing emits it as the only key, and unknown keys are skipped when
 * reading.
 */
package de.renmeno.mobile.navigation.business.corridorSearch

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class CorridorSearchResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CorridorSearchResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("Response")

  private val resultAdapter: JsonAdapter<CorridorSearchResult> =
      moshi.adapter(CorridorSearchResult::class.java, emptySet(), "result")

  /**
   * 44 is the exact length: 21 for "GeneratedJsonAdapter(", plus 22 for "CorridorSearchResponse",
   * plus 1 for ")".
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("CorridorSearchResponse").append(')') }

  override fun fromJson(reader: JsonReader): CorridorSearchResponse {
    var result: CorridorSearchResult? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // "Response": null fails here, while an object without the key fails at missingProperty
        // below, so no response is ever built without a result.
        0 -> result = resultAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result",
            "Response", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CorridorSearchResponse(
        result = result ?: throw Util.missingProperty("result", "Response", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CorridorSearchResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Response")
    resultAdapter.toJson(writer, value_.result)
    writer.endObject()
  }
}
