/*
 * Maps TimeIntervalDefinition to and from a JSON object with the keys day, timeFrom and timeTo,
 * taking the day and time adapters from the given Moshi instance. day is required: a null read for
 * it throws at once, and leaving it out throws after the object ends. Either time may be absent,
 * in which case it stays null.
 */
package de.renmeno.mobile.navigation.business.openinghour

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.threeten.bp.LocalTime

class TimeIntervalDefinitionJsonAdapter(moshi: Moshi) : JsonAdapter<TimeIntervalDefinition>() {
  private val options: JsonReader.Options = JsonReader.Options.of("day", "timeFrom", "timeTo")

  private val dayDefinitionAdapter: JsonAdapter<DayDefinition> = moshi.adapter(DayDefinition::class.java, emptySet(), "day")

  /**
   * This single LocalTime adapter handles both timeFrom and timeTo.
   */
  private val localTimeAdapter: JsonAdapter<LocalTime> = moshi.adapter(LocalTime::class.java, emptySet(), "timeFrom")

  override fun fromJson(reader: JsonReader): TimeIntervalDefinition {
    var day: DayDefinition? = null
    var timeFrom: LocalTime? = null
    var timeTo: LocalTime? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> day = dayDefinitionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("day", "day", reader)
        1 -> timeFrom = localTimeAdapter.fromJson(reader)
        2 ->  timeTo = localTimeAdapter.fromJson(reader)
        -1 -> { // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For an input such as {}, the loop ends with day still null, so missingProperty is thrown
    // instead of building the object.
    return TimeIntervalDefinition(
        day = day ?: throw Util.missingProperty("day", "day", reader),
        timeFrom = timeFrom,
        timeTo = timeTo
    )
  }

  override fun toJson(writer: JsonWriter, value_: TimeIntervalDefinition?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("day")
    dayDefinitionAdapter.toJson(writer, value_.day)
    writer.name("timeFrom")
    localTimeAdapter.toJson(writer, value_.timeFrom)
    writer.name("timeTo")
    localTimeAdapter.toJson(writer, value_.timeTo)
    writer.endObject()
  }

  override fun toString(): String = """GeneratedJsonAdapter(${"TimeIntervalDefinition"})"""
}
