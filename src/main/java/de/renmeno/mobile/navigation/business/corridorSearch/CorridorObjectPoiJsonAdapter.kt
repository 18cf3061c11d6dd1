/*
 * Converts between the corridor search's JSON POI objects and CorridorObjectPoi, mapping the
 * German JSON keys to Kotlin properties. The value adapters are fetched from the Moshi instance
 * once, at construction. fromJson reads keys in any order into local nullable variables, matching
 * each key by its index in options. It builds the object only after the whole JSON object is
 * consumed, and fails on required fields that are null or missing. toJson writes the fields back
 * under the same keys and in the same order.
 */
package de.renmeno.mobile.navigation.business.corridorSearch

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated from the Moshi Codegen
 */
class CorridorObjectPoiJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CorridorObjectPoi>() {
  /**
   * Each name's position here is its branch number in fromJson's when, so reordering or inserting
   * a name means renumbering those branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Typ", "ID", "IDZusatz", "Name",
      "Label", "Meldungstext", "GeoDecLat", "GeoDecLon", "PreisE10", "PreisDiesel", "PreisErdgas",
      "geoeffnet", "Quelle")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "idPrefix")

  /**
   * Used for the required coordinates, while the nullable adapter below uses the boxed type so a
   * JSON null price can be kept as null.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "lat")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "priceE10")

  /**
   * The capacity 39 is the exact length of the result: 21 for "GeneratedJsonAdapter(", plus 17 for
   * "CorridorObjectPoi", plus 1 for ")".
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("CorridorObjectPoi").append(')') }

  override fun fromJson(reader: JsonReader): CorridorObjectPoi {
    // Every local starts as null, so after the loop a null required value means its key never
    // appeared, which the constructor call below checks.
    var type: String? = null
    var id: String? = null
    var idPrefix: String? = null
    var name: String? = null
    var label: String? = null
    var trafficDescription: String? = null
    var lat: Double? = null
    var lon: Double? = null
    var priceE10: Double? = null
    var priceDiesel: Double? = null
    var priceErdgas: Double? = null
    var isOpen: String? = null
    var source: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of the next key in options, or -1 for a key not listed there.
      when (reader.selectName(options)) {
        // A required key that is present but holds JSON null fails at once, with an error naming
        // both the Kotlin property and the JSON key.
        0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "Typ",
            reader)
        1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "ID", reader)
        // Optional fields take JSON null and absence alike, and a repeated key simply overwrites
        // the earlier value.
        2 -> idPrefix = nullableStringAdapter.fromJson(reader)
        3 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "Name",
            reader)
        4 -> label = nullableStringAdapter.fromJson(reader)
        5 -> trafficDescription = nullableStringAdapter.fromJson(reader)
        6 -> lat = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lat", "GeoDecLat",
            reader)
        7 -> lon = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lon", "GeoDecLon",
            reader)
        8 -> priceE10 = nullableDoubleAdapter.fromJson(reader)
        9 -> priceDiesel = nullableDoubleAdapter.fromJson(reader)
        10 -> priceErdgas = nullableDoubleAdapter.fromJson(reader)
        11 -> isOpen = nullableStringAdapter.fromJson(reader)
        12 -> source = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // After skipName, the unknown key's value is discarded whatever its shape, nested
          // objects included, so extra fields in the input do not break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required key missing from the input fails here; for example, an object with "Typ", "ID",
    // "Name" and "GeoDecLat" but no "GeoDecLon" throws for lon. An absent "Quelle" is passed as
    // null, the same as the data class default.
    return CorridorObjectPoi(
        type = type ?: throw Util.missingProperty("type", "Typ", reader),
        id = id ?: throw Util.missingProperty("id", "ID", reader),
        idPrefix = idPrefix,
        name = name ?: throw Util.missingProperty("name", "Name", reader),
        label = label,
        trafficDescription = trafficDescription,
        lat = lat ?: throw Util.missingProperty("lat", "GeoDecLat", reader),
        lon = lon ?: throw Util.missingProperty("lon", "GeoDecLon", reader),
        priceE10 = priceE10,
        priceDiesel = priceDiesel,
        priceErdgas = priceErdgas,
        isOpen = isOpen,
        source = source
    )
  }

  override fun toJson(writer: JsonWriter, value_: CorridorObjectPoi?) {
    // Null is refused rather than written; callers that need nullable output wrap this adapter
    // with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Whether null optional fields appear in the output depends on the writer's serializeNulls
    // setting.
    writer.beginObject()
    writer.name("Typ")
    stringAdapter.toJson(writer, value_.type)
    writer.name("ID")
    stringAdapter.toJson(writer, value_.id)
    writer.name("IDZusatz")
    nullableStringAdapter.toJson(writer, value_.idPrefix)
    writer.name("Name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("Label")
    nullableStringAdapter.toJson(writer, value_.label)
    writer.name("Meldungstext")
    nullableStringAdapter.toJson(writer, value_.trafficDescription)
    writer.name("GeoDecLat")
    doubleAdapter.toJson(writer, value_.lat)
    writer.name("GeoDecLon")
    doubleAdapter.toJson(writer, value_.lon)
    writer.name("PreisE10")
    nullableDoubleAdapter.toJson(writer, value_.priceE10)
    writer.name("PreisDiesel")
    nullableDoubleAdapter.toJson(writer, value_.priceDiesel)
    writer.name("PreisErdgas")
    nullableDoubleAdapter.toJson(writer, value_.priceErdgas)
    writer.name("geoeffnet")
    nullableStringAdapter.toJson(writer, value_.isOpen)
    writer.name("Quelle")
    nullableStringAdapter.toJson(writer, value_.source)
    writer.endObject()
  }
}
