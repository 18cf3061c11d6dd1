/*
 * Converts TrafficData to and from JSON for Moshi, delegating coordinates, category, id and the
 * nested info object to adapters obtained from the given Moshi instance. All four keys are
 * required. A null value fails as soon as it is read, an absent key fails after the closing brace,
 * and unknown keys are skipped.
 */
package de.renmeno.mobile.navigation.business.traffic

import app.geo.LatLon
import app.traffic.TrafficFilterType
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class TrafficDataJsonAdapter(moshi: Moshi) : JsonAdapter<TrafficData>() {
  /**
   * Position in this list sets the selectName results handled below: coords 0, category 1, id 2,
   * data 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("coords", "category", "id",
      "data")

  private val latLonAdapter: JsonAdapter<LatLon> = moshi.adapter(LatLon::class.java, emptySet(),
      "coords")

  private val trafficFilterTypeAdapter: JsonAdapter<TrafficFilterType> =
      moshi.adapter(TrafficFilterType::class.java, emptySet(), "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Resolved through Moshi, so the nested object is parsed by whatever adapter Moshi holds for
   * TrafficDataInfo, including that adapter's own required-field checks.
   */
  private val trafficDataInfoAdapter: JsonAdapter<TrafficDataInfo> =
      moshi.adapter(TrafficDataInfo::class.java, emptySet(), "data")

  public override fun fromJson(reader: JsonReader): TrafficData {
    var coords: LatLon? = null
    var type: TrafficFilterType? = null
    var id: String? = null
    var data_: TrafficDataInfo? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys may come in any order; a duplicate key replaces the value read before it.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> coords = latLonAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coords", "coords", reader)
        1 -> type = trafficFilterTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "category",
            reader)
        2 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        3 -> data_ = trafficDataInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data",
            reader)
      }
    }
    reader.endObject()
    // An object with coords, id and data but no category fails here on type, and the error names
    // the JSON key category.
    return TrafficData(
        coords = coords ?: throw Util.missingProperty("coords", "coords", reader),
        type = type ?: throw Util.missingProperty("type", "category", reader),
        id = id ?: throw Util.missingProperty("id", "id", reader),
        data = data_ ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: TrafficData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("coords")
    latLonAdapter.toJson(writer, value_.coords)
    writer.name("category")
    // The type property goes out under the JSON name category, mirroring fromJson.
    trafficFilterTypeAdapter.toJson(writer, value_.type)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("data")
    trafficDataInfoAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("TrafficData").append(')') }
}
