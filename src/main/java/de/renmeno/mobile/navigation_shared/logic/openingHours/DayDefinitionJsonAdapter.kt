/*
 * Reads and writes DayDefinition as a JSON object with the single key "name", decoded by the
 * OpeningHourDay adapter from Moshi; unknown keys are skipped.
 */
package de.renmeno.mobile.navigation_shared.logic.openingHours

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DayDefinitionJsonAdapter(moshi: Moshi) : JsonAdapter<DayDefinition>() {

  private val options: JsonReader.Options =
    JsonReader.Options.of("name")

  private val dayAdapter: JsonAdapter<OpeningHourDay> =
    moshi.adapter(OpeningHourDay::class.java, emptySet(), "day")

  override fun toString(): String = "GeneratedJsonAdapter(${"DayDefinition"})"

  override fun fromJson(reader: JsonReader): DayDefinition {
    var day: OpeningHourDay? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws here; the error names both the property day and the JSON key name.
        0 ->
          day =
            dayAdapter.fromJson(reader) ?: throw Util.unexpectedNull("day", "name", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key never appeared, day is still null and a missing-property error is thrown, so
    // every returned DayDefinition has a day.
    return DayDefinition(day = day ?: throw Util.missingProperty("day", "name", reader))
  }

  override fun toJson(writer: JsonWriter, value_: DayDefinition?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    dayAdapter.toJson(writer, value_.day)
    writer.endObject()
  }
}
