/*
 * Reads and writes LocationWrapper as a JSON object with "latitude" and "longitude" numbers
 * through Moshi's streaming API, using one Double adapter from the given Moshi for both. fromJson
 * collects the fields while scanning names and requires both once the object closes.
 */
package de.renmeno.mobile.navigation_shared.util.location

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LocationWrapperJsonAdapter(moshi: Moshi) : JsonAdapter<LocationWrapper>() {
  /**
   * Each name's position here is the index selectName returns in fromJson: 0 for latitude, 1 for
   * longitude.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("latitude", "longitude")
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "lat")


  override fun fromJson(reader: JsonReader): LocationWrapper {
    var lat: Double? = null
    var lon: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so the last occurrence wins.
      when (reader.selectName(options)) {
        0 -> lat = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lat",
            "latitude", reader)
        1 -> lon = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lon",
            "longitude", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing field is reported only after the whole object has been consumed.
    return LocationWrapper(
        lat = lat ?: throw Util.missingProperty("lat", "latitude", reader),
        lon = lon ?: throw Util.missingProperty("lon", "longitude", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: LocationWrapper?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("latitude")
    doubleAdapter.toJson(writer, value.lat)
    writer.name("longitude")
    doubleAdapter.toJson(writer, value.lon)
    writer.endObject()
  }

  /**
   * Capacity 37 is the exact length of the text built: 21 + 15 + 1 characters.
   */
  override fun toString(): String = buildString(37) {
    append("GeneratedJsonAdapter(").append("LocationWrapper").append(')')
  }
}
