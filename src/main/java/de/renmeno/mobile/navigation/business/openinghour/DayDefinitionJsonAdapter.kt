/*
 * Reads and writes DayDefinition, mapping the JSON key name to the day property. Unlike the
 * adapter for AddressbaseOpeningHoursInformation, this field is required, so fromJson throws
 * instead of returning an object with the value missing.
 */
package de.renmeno.mobile.navigation.business.openinghour

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class DayDefinitionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DayDefinition>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name")

  private val dayAdapter: JsonAdapter<OpeningHourDay> = moshi.adapter(OpeningHourDay::class.java,
      emptySet(), "day")

  override fun fromJson(reader: JsonReader): DayDefinition {
    var day: OpeningHourDay? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is rejected at once, and the error names both the property day
          // and the JSON key name.
          day = dayAdapter.fromJson(reader) ?: throw Util.unexpectedNull("day", "name", reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DayDefinition(
        day = day ?: throw Util.missingProperty("day", "name", reader)
    )
  }

  /**
   * Passing a null DayDefinition throws; callers that need null support must wrap the adapter with
   * nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: DayDefinition?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    dayAdapter.toJson(writer, value_.day)
    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("DayDefinition").append(')') }
}
