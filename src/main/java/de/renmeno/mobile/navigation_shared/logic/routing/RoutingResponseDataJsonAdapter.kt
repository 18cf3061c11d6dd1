/*
 * Converts between JSON and RoutingResponseData with Moshi. fromJson walks the object's names,
 * passes the "trip" value to a TripResponse adapter taken from Moshi at construction, and skips
 * every other name. toJson writes the one "trip" field back through that same adapter.
 */
package de.renmeno.mobile.navigation_shared.logic.routing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RoutingResponseDataJsonAdapter(moshi: Moshi) : JsonAdapter<RoutingResponseData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("trip")

  private val tripAdapter: JsonAdapter<TripResponse> = moshi.adapter<TripResponse>(TripResponse::class.java, emptySet(),
      "trip")

  public override fun fromJson(reader: JsonReader): RoutingResponseData {
    // This stays null when the object has no "trip" key. An explicit null is not rejected either,
    // so both cases build RoutingResponseData with a null trip.
    var trip: TripResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> trip = tripAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RoutingResponseData(
        trip = trip
    )
  }

  public override fun toJson(writer: JsonWriter, value_: RoutingResponseData?) {
    if (value_ == null) {
      // Only the top-level value is rejected here; a null trip inside a non-null value is passed
      // on to tripAdapter.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("trip")
    tripAdapter.toJson(writer, value_.trip)
    writer.endObject()
  }

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("RoutingResponseData").append(')') }
}
