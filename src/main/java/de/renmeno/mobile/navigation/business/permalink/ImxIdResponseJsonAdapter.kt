/*
 * Converts ImxIdResponse to and from a JSON object whose response key holds an ImxDocs. It hands
 * that nested object to the adapter Moshi supplies for ImxDocs, which in turn decodes each
 * document. The response key is required: a null value throws inside the loop, a missing key
 * throws after endObject, and any other key is skipped. Encoding writes only the response key,
 * with the nested object produced by the same child adapter.
 */
package de.renmeno.mobile.navigation.business.permalink

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ImxIdResponse Adapter.
 */
@Suppress("MagicNumber", "MaxLineLength", "CyclomaticComplexMethod", "NestedBlockDepth", "TrimMultilineRaw","StandardInterpolate", "RedundantNullableReturnType", "NAME_SHADOWING")
class ImxIdResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ImxIdResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("response")

  /**
   * Decodes and encodes the single ImxDocs object stored under response.
   */
  private val imxDocsListAdapter: JsonAdapter<ImxDocs> = moshi.adapter(ImxDocs::class.java, emptySet(), "response")

  /**
   * Decode an ImxIdResponse from Json.
   * @param reader Reader instance.
   * @return Decoded ImxIdResponse.
   */

  override fun fromJson(reader: JsonReader): ImxIdResponse {
    // Stays null until response is read, which lets the check after the loop detect a missing key.
    var response: ImxDocs? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          response = imxDocsListAdapter.fromJson(reader)
          if (response == null) {
            // Throws with the reader's path for input such as {"response": null}.
            throw Util.unexpectedNull("response", "response", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (response == null) {
      // Reached when the object closes without a response key, for example {"status": 0}.
      throw Util.missingProperty("response", "response", reader)
    }
    return ImxIdResponse(response)
  }

  /**
   * Encode an ImxIdResponse to Json.
   * @param writer Writer instance.
   * @param value Value to encode.
   */

  override fun toJson(writer: JsonWriter, value: ImxIdResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("response")
    imxDocsListAdapter.toJson(writer, value.response)
    writer.endObject()
  }

  override fun toString(): String {
    val sb = StringBuilder(35)
    sb.append("GeneratedJsonAdapter(").append("ImxIdResponse").append(')')
    return sb.toString()
  }
}
