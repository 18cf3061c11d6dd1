/*
 * Converts SpritPreiseAddress to and from a JSON object keyed POIID, POICategory, Point1_X,
 * Point1_Y and Label. Reading matches each key against a prebuilt options table, stores the value
 * by its index and skips unknown keys. Writing emits the five keys in that fixed order. A single
 * String adapter from the shared Moshi instance handles every field.
 */
package de.renmeno.mobile.navigation_shared.logic.favorites.legacy

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for [OldAppMigrationRepository.SpritPreiseAddress].
 */
class OldAppMigrationRepository_SpritPreiseAddressJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OldAppMigrationRepository.SpritPreiseAddress>() {
  /**
   * The position of each name here is the index selectName returns, so this order must match the
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("POIID", "POICategory",
      "Point1_X", "Point1_Y", "Label")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "POIID")

  override fun toString(): String = "GeneratedJsonAdapter(OldAppMigrationRepository.SpritPreiseAddress)"

  override fun fromJson(reader: JsonReader): OldAppMigrationRepository.SpritPreiseAddress {
    var poiId: String? = null
    var poiCategory: String? = null
    var pointX: String? = null
    var pointY: String? = null
    var label: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> poiId = stringAdapter.fromJson(reader)
        1 -> poiCategory = stringAdapter.fromJson(reader)
        2 -> pointX = stringAdapter.fromJson(reader)
        3 -> pointY = stringAdapter.fromJson(reader)
        4 -> label = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, even a nested object or array, so the loop resumes
          // at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Keys never seen stay null, and a repeated key keeps its last value, e.g. two Label entries
    // leave the second one.
    return OldAppMigrationRepository.SpritPreiseAddress(
        poiId = poiId,
        poiCategory = poiCategory,
        pointX = pointX,
        pointY = pointY,
        label = label
    )
  }

  override fun toJson(writer: JsonWriter, value: OldAppMigrationRepository.SpritPreiseAddress?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("POIID")
    stringAdapter.toJson(writer, value.poiId)
    writer.name("POICategory")
    stringAdapter.toJson(writer, value.poiCategory)
    writer.name("Point1_X")
    stringAdapter.toJson(writer, value.pointX)
    writer.name("Point1_Y")
    stringAdapter.toJson(writer, value.pointY)
    writer.name("Label")
    stringAdapter.toJson(writer, value.label)
    writer.endObject()
  }
}
