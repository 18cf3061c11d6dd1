/*
 * Reads and writes LegacyRouteDeletionResponse as a JSON object with a single "status" key, and
 * hands the string value to the String adapter obtained from Moshi. fromJson walks all keys and
 * skips unknown ones, while toJson emits exactly that one key.
 */
package de.renmeno.mobile.navigation_shared.logic.favorites.legacy

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LegacyRouteDeletionResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LegacyRouteDeletionResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  override fun fromJson(reader: JsonReader): LegacyRouteDeletionResponse {
    var status: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for "status" and -1 for an unmatched key; a repeated "status"
      // overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object without a "status" key fails here with a missing-property error; an explicit JSON
    // null has already failed inside the loop.
    return LegacyRouteDeletionResponse(
        status = status ?: throw Util.missingProperty("status", "status", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: LegacyRouteDeletionResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.endObject()
  }

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("LegacyRouteDeletionResponse").append(')')
  }
}
