/*
 * Reads and writes CorridorBackendResponse with Moshi and hands the nested object to an adapter
 * for CorridorSearchResponse. fromJson walks every key of the object, keeps only the known one and
 * requires it to be present and non-null.
 */
package de.renmeno.mobile.navigation.business.corridorSearch

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for [CorridorBackendResponse], reading its single "KorridorSucheResult" field.
 */
internal class CorridorBackendResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CorridorBackendResponse>() {
  /**
   * selectName returns 0 for this single name and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("KorridorSucheResult")

  private val responseAdapter: JsonAdapter<CorridorSearchResponse> =
      moshi.adapter(CorridorSearchResponse::class.java, emptySet(), "response")

  override fun fromJson(reader: JsonReader): CorridorBackendResponse {
    var response: CorridorSearchResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here throws; if the key repeats, the last value wins.
          response = responseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("response",
              "KorridorSucheResult", reader)
        }
        -1 -> {
          // Both the name and the value of an unknown key are consumed so the reader stays aligned
          // on the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missing-key check runs only after the whole object has been read, so the error reports
    // the reader's position at the object's end.
    return CorridorBackendResponse(
        response = response ?: throw Util.missingProperty("response", "KorridorSucheResult", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: CorridorBackendResponse?) {
    // A null value is rejected; callers that need nulls must wrap the adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("KorridorSucheResult")
    responseAdapter.toJson(writer, value.response)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(" + "CorridorBackendResponse" + ")"
}
