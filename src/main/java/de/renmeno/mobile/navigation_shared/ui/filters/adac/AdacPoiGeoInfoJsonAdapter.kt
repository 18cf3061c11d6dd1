/*
 * Converts AdacPoiGeoInfo to and from a JSON object holding one required "coordinates" key,
 * handing the nested location to a LocationWrapper adapter obtained from Moshi. Reading collects
 * the value while walking the object and builds the data class only after the object closes.
 */
package de.renmeno.mobile.navigation_shared.ui.filters.adac

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper

public class AdacPoiGeoInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdacPoiGeoInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("coordinates")

  private val locationWrapperAdapter: JsonAdapter<LocationWrapper> =
      moshi.adapter(LocationWrapper::class.java, emptySet(), "coordinates")

  public override fun fromJson(reader: JsonReader): AdacPoiGeoInfo {
    var coordinates: LocationWrapper? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here throws at once, and a repeated key keeps the last value.
        0 -> coordinates = locationWrapperAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("coordinates", "coordinates", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key never appeared, coordinates is still null and missingProperty makes the read
    // fail, so an empty object {} is rejected.
    return AdacPoiGeoInfo(
        coordinates = coordinates ?: throw Util.missingProperty("coordinates", "coordinates",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AdacPoiGeoInfo?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("coordinates")
    locationWrapperAdapter.toJson(writer, value_.coordinates)
    writer.endObject()
  }

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("AdacPoiGeoInfo").append(')')
    }
}
