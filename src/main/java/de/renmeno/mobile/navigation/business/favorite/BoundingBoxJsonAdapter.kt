/*
 * Converts a BoundingBox to and from a JSON object that has four numeric keys, using Moshi.
 * fromJson reads the object's names, matches each one by index against a fixed options table and
 * decodes every value through one shared Double adapter. It builds the BoundingBox only after
 * endObject, once all four values are set. toJson writes the same four keys in fixed order. An
 * explicit null value and a missing key both raise an error instead of falling back to a default.
 */
package de.renmeno.mobile.navigation.business.favorite

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BoundingBoxJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BoundingBox>() {
  /**
   * The position of each name here is the index that selectName returns, from 0 for latNorth to 3
   * for lonWest, and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("latNorth", "latSouth", "lonEast",
      "lonWest")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "latNorth")

  /**
   * Capacity 33 is the exact label length: 21 for the prefix, 11 for the type name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("BoundingBox").append(')') }

  override fun fromJson(reader: JsonReader): BoundingBox {
    var latNorth: Double? = null
    var latSouth: Double? = null
    var lonEast: Double? = null
    var lonWest: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here at once, rather than leaving the slot unset for the
        // later missing-property check.
        0 -> latNorth = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latNorth",
            "latNorth", reader)
        1 -> latSouth = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latSouth",
            "latSouth", reader)
        2 -> lonEast = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lonEast",
            "lonEast", reader)
        3 -> lonWest = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lonWest",
            "lonWest", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the object leaves its local null, which triggers missingProperty here; if
    // a key appears twice, the last value wins.
    return BoundingBox(
        latNorth = latNorth ?: throw Util.missingProperty("latNorth", "latNorth", reader),
        latSouth = latSouth ?: throw Util.missingProperty("latSouth", "latSouth", reader),
        lonEast = lonEast ?: throw Util.missingProperty("lonEast", "lonEast", reader),
        lonWest = lonWest ?: throw Util.missingProperty("lonWest", "lonWest", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: BoundingBox?) {
    // Null is rejected, so a caller that needs null output must wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("latNorth")
    doubleAdapter.toJson(writer, value_.latNorth)
    writer.name("latSouth")
    doubleAdapter.toJson(writer, value_.latSouth)
    writer.name("lonEast")
    doubleAdapter.toJson(writer, value_.lonEast)
    writer.name("lonWest")
    doubleAdapter.toJson(writer, value_.lonWest)
    writer.endObject()
  }
}
