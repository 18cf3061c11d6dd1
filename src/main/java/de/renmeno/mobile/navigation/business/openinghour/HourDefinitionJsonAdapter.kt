/*
 * Reads and writes HourDefinition values as JSON objects for Moshi, handing each property to an
 * adapter taken from the given Moshi instance. fromJson accepts the keys in any order and matches
 * them by index against options. Every property is optional, so an absent key leaves that property
 * null. toJson writes all six keys in one fixed order, using the same names fromJson matches.
 */
package de.renmeno.mobile.navigation.business.openinghour

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.threeten.bp.LocalDate

class HourDefinitionJsonAdapter(moshi: Moshi) : JsonAdapter<HourDefinition>() {
  /**
   * The positions here are the indices selectName returns, so they must stay in step with the when
   * branches in fromJson; moving a name without its branch would fill the wrong property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("description",
      "additionalInformation", "yearly", "dateFrom", "dateTo", "timeIntervals")

  private val stringMapAdapter: JsonAdapter<Map<String, String>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "description")

  /**
   * Asks for the boxed Boolean type so that the value read can be null, matching the nullable
   * local it fills.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "yearly")

  /**
   * One adapter serves both dateFrom and dateTo.
   */
  private val localDateAdapter: JsonAdapter<LocalDate> = moshi.adapter(LocalDate::class.java,
      emptySet(), "dateFrom")

  private val timeIntervalListAdapter: JsonAdapter<List<TimeIntervalDefinition>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TimeIntervalDefinition::class.java),
      emptySet(), "timeIntervals")

  override fun fromJson(reader: JsonReader): HourDefinition {
    var description: Map<String, String>? = null
    var additionalInformation: Map<String, String>? = null
    var yearly: Boolean? = null
    var dateFrom: LocalDate? = null
    var dateTo: LocalDate? = null
    var timeIntervals: List<TimeIntervalDefinition>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For example, {"yearly":true,"extra":5} yields 2 for the first key and sets yearly, then -1
      // for the second, which is skipped. The result is yearly true and every other property null.
      // A repeated key keeps its last value.
      when (reader.selectName(options)) {
        0 -> description = stringMapAdapter.fromJson(reader)
        1 -> additionalInformation = stringMapAdapter.fromJson(reader)
        2 -> yearly = booleanAdapter.fromJson(reader)
        3 -> dateFrom = localDateAdapter.fromJson(reader)
        4 -> dateTo = localDateAdapter.fromJson(reader)
        5 -> timeIntervals = timeIntervalListAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return HourDefinition(
        description = description,
        additionalInformation = additionalInformation,
        yearly = yearly,
        dateFrom = dateFrom,
        dateTo = dateTo,
        timeIntervals = timeIntervals
    )
  }

  override fun toJson(writer: JsonWriter, value_: HourDefinition?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("description")
    stringMapAdapter.toJson(writer, value_.description)
    writer.name("additionalInformation")
    stringMapAdapter.toJson(writer, value_.additionalInformation)
    writer.name("yearly")
    booleanAdapter.toJson(writer, value_.yearly)
    writer.name("dateFrom")
    localDateAdapter.toJson(writer, value_.dateFrom)
    writer.name("dateTo")
    localDateAdapter.toJson(writer, value_.dateTo)
    writer.name("timeIntervals")
    timeIntervalListAdapter.toJson(writer, value_.timeIntervals)
    writer.endObject()
  }

  override fun toString(): String = """GeneratedJsonAdapter(${"HourDefinition"})"""
}
