/*
 * Converts OpeningHoursInformation to and from JSON objects for Moshi, using three sub-adapters,
 * each shared by the keys of the same type. fromJson reads keys in any order and leaves the two
 * definition lists and two description maps null when they are absent. temporarilyClosed is
 * required: a null read for it fails inside the loop, and a missing key fails once the object is
 * closed. toJson emits all five keys in a fixed order, under JSON names that differ from two
 * property names, so that its output uses the keys fromJson matches.
 */
package de.renmeno.mobile.navigation.business.openinghour

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class OpeningHoursInformationJsonAdapter(moshi: Moshi) : JsonAdapter<OpeningHoursInformation>() {
  private val options: JsonReader.Options = JsonReader.Options.of("openingHourDefinitions", "closedHourDefinitions", "openingHours", "descriptionClosedDays", "temporarilyClosed")

  private val hourDefinitionListAdapter: JsonAdapter<List<HourDefinition>> = moshi.adapter(Types.newParameterizedType(List::class.java, HourDefinition::class.java), emptySet(), "openingHourDefinitions")

  /**
   * Shared by the openingHours and descriptionClosedDays keys, which fill openingHourDescription
   * and closedHourDescription.
   */
  private val stringMapAdapter: JsonAdapter<Map<String, String>> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), emptySet(), "openingHourDescription")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "temporarilyClosed")

  override fun fromJson(reader: JsonReader): OpeningHoursInformation {
    var openingHourDefinitions: List<HourDefinition>? = null
    var closedHourDefinitions: List<HourDefinition>? = null
    var openingHourDescription: Map<String, String>? = null
    var closedHourDescription: Map<String, String>? = null
    // Stays nullable while reading, so that a key never seen can be told apart from a false value.
    var temporarilyClosed: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> openingHourDefinitions = hourDefinitionListAdapter.fromJson(reader)
        1 -> closedHourDefinitions = hourDefinitionListAdapter.fromJson(reader)
        2 -> openingHourDescription = stringMapAdapter.fromJson(reader)
        3 -> closedHourDescription = stringMapAdapter.fromJson(reader)
        4 -> temporarilyClosed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("temporarilyClosed", "temporarilyClosed", reader)
        -1 -> { // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"temporarilyClosed":false} builds an object whose lists and maps are all null.
    // {} arrives here with temporarilyClosed still null and throws missingProperty instead.
    return OpeningHoursInformation(
        openingHourDefinitions = openingHourDefinitions,
        closedHourDefinitions = closedHourDefinitions,
        openingHourDescription = openingHourDescription,
        closedHourDescription = closedHourDescription,
        temporarilyClosed = temporarilyClosed ?: throw Util.missingProperty("temporarilyClosed", "temporarilyClosed", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: OpeningHoursInformation?) {
    // Callers holding a possibly null value must wrap this adapter with nullSafe(), which deals
    // with null before this method runs.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("openingHourDefinitions")
    hourDefinitionListAdapter.toJson(writer, value_.openingHourDefinitions)
    writer.name("closedHourDefinitions")
    hourDefinitionListAdapter.toJson(writer, value_.closedHourDefinitions)
    writer.name("openingHours")
    stringMapAdapter.toJson(writer, value_.openingHourDescription)
    writer.name("descriptionClosedDays")
    stringMapAdapter.toJson(writer, value_.closedHourDescription)
    writer.name("temporarilyClosed")
    booleanAdapter.toJson(writer, value_.temporarilyClosed)
    writer.endObject()
  }

  override fun toString(): String = """GeneratedJsonAdapter(${"OpeningHoursInformation"})"""
}
