/*
 * Reads and writes AdacPoiClientInfo as a JSON object with one integer "id", using Moshi's Int
 * adapter for the value. When reading, the id is required: a JSON null throws unexpectedNull, a
 * missing key throws missingProperty, and any other key is skipped.
 */
package de.renmeno.mobile.navigation.business.adacPoi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AdacPoiClientInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdacPoiClientInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  override fun fromJson(reader: JsonReader): AdacPoiClientInfo {
    var id: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the position in options, so 0 means "id". If "id" appears more than
      // once, the last value wins.
      when (reader.selectName(options)) {
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value has to be skipped as well as the name, so the loop continues at the next
          // key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AdacPoiClientInfo(
        id = id ?: throw Util.missingProperty("id", "id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AdacPoiClientInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter(").append("AdacPoiClientInfo").append(')')
  }
}
