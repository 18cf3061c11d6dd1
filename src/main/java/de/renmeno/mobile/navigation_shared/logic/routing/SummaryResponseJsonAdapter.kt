/*
 * Reads and writes SummaryResponse JSON with Moshi. "time" goes through a nullable Int adapter and
 * "length" through a nullable Double adapter, both taken from Moshi at construction. Neither field
 * is required, so a missing key and an explicit null both leave the value null, and unknown keys
 * are skipped.
 */
package de.renmeno.mobile.navigation_shared.logic.routing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SummaryResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SummaryResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("time", "length")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "time")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter<Double?>(Double::class.javaObjectType,
      emptySet(), "length")

  public override fun fromJson(reader: JsonReader): SummaryResponse {
    // SummaryResponse declares no default values, so no mask or reflective constructor is needed.
    // Null stands for "absent".
    var time: Int? = null
    var length: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If a key repeats, the later value overwrites the earlier one; {"time":5,"time":7} yields
        // time 7.
        0 -> time = nullableIntAdapter.fromJson(reader)
        1 -> length = nullableDoubleAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SummaryResponse(
        time = time,
        length = length
    )
  }

  /**
   * Rejects only a null SummaryResponse; null time or length values are handed to their nullable
   * adapters.
   */
  public override fun toJson(writer: JsonWriter, value_: SummaryResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("time")
    nullableIntAdapter.toJson(writer, value_.time)
    writer.name("length")
    nullableDoubleAdapter.toJson(writer, value_.length)
    writer.endObject()
  }

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("SummaryResponse").append(')') }
}
