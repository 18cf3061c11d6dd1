/*
 * Converts AdacPitchOperatingTime to and from a JSON object, requiring id and leaving both dates
 * optional. A single LocalDate adapter from the Moshi instance serves both date fields. Their JSON
 * form is therefore whatever that adapter defines.
 */
package de.renmeno.mobile.navigation_shared.logic.camping.torsaVel.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.threeten.bp.LocalDate

class AdacPitchOperatingTimeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdacPitchOperatingTime>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "operatingFrom",
      "operatingTo")

  private val idAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "id")

  /**
   * Requested under the operatingFrom name only. operatingTo reuses it, so a change to the date
   * format applies to both keys.
   */
  private val localDateAdapter: JsonAdapter<LocalDate?> = moshi.adapter(LocalDate::class.java,
      emptySet(), "operatingFrom")

  override fun fromJson(reader: JsonReader): AdacPitchOperatingTime {
    var id: Int? = null
    // Unlike id, a null from the date adapter is accepted, and a missing date key leaves null. For
    // example, {"id": 5} yields an object with both dates null.
    var operatingFrom: LocalDate? = null
    var operatingTo: LocalDate? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> operatingFrom = localDateAdapter.fromJson(reader)
        2 -> operatingTo = localDateAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AdacPitchOperatingTime(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        operatingFrom = operatingFrom,
        operatingTo = operatingTo
    )
  }

  override fun toJson(writer: JsonWriter, value: AdacPitchOperatingTime?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value.id)
    writer.name("operatingFrom")
    localDateAdapter.toJson(writer, value.operatingFrom)
    writer.name("operatingTo")
    localDateAdapter.toJson(writer, value.operatingTo)
    writer.endObject()
  }

  /**
   * Capacity 44 is the exact length of the result: a 21-character prefix, the 22-character class
   * name and the closing parenthesis.
   */
  override fun toString(): String = buildString(44) {
    append("GeneratedJsonAdapter(").append("AdacPitchOperatingTime").append(')')
  }
}
