/*
 * Converts SpritPreiseAddress to and from JSON through Moshi, using the wire names POIID,
 * POICategory, Point1_X, Point1_Y and Label. fromJson walks the object's keys, matches each one
 * against a prebuilt options table by position and passes its value to one shared String adapter.
 * toJson writes the five keys back in a fixed order.
 */
package de.renmeno.mobile.navigation.business.spritpreise

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

class MigrationRepository_SpritPreiseAddressJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MigrationRepository.SpritPreiseAddress>() {
    /**
     * The position of each name here is the index that selectName returns, and the when branches
     * in fromJson rely on it: POIID is 0 and Label is 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("POIID", "POICategory", "Point1_X", "Point1_Y", "Label")

    /**
     * All five fields are strings, so one String adapter serves every field.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(), "POIID")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): MigrationRepository.SpritPreiseAddress {
        var poiId: String? = null
        var poiCategory: String? = null
        var pointX: String? = null
        var pointY: String? = null
        var label: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a name not in options, so unknown keys are skipped. If a
            // key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> poiId = stringAdapter.fromJson(reader)
                1 -> poiCategory = stringAdapter.fromJson(reader)
                2 -> pointX = stringAdapter.fromJson(reader)
                3 -> pointY = stringAdapter.fromJson(reader)
                4 -> label = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace. An empty object "{}" gives an address whose five fields are
        // all null.
        reader.endObject()
        return MigrationRepository.SpritPreiseAddress(
            poiId = poiId,
            poiCategory = poiCategory,
            pointX = pointX,
            pointY = pointY,
            label = label
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: MigrationRepository.SpritPreiseAddress?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are always written in the same order as the options table, whatever order they had
        // when read.
        writer.beginObject()
        writer.name("POIID")
        stringAdapter.toJson(writer, value_.poiId)
        writer.name("POICategory")
        stringAdapter.toJson(writer, value_.poiCategory)
        writer.name("Point1_X")
        stringAdapter.toJson(writer, value_.pointX)
        writer.name("Point1_Y")
        stringAdapter.toJson(writer, value_.pointY)
        writer.name("Label")
        stringAdapter.toJson(writer, value_.label)
        writer.endObject()
    }

    override fun toString(): String {
    return StringBuilder(60)
      .append("GeneratedJsonAdapter(")
      .append("MigrationRepository.SpritPreiseAddress")
      .append(')')
      .toString()
  }
}
