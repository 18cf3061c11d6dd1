/*
 * Converts LicenseHeaderData to and from a JSON object keyed "name", "start" and "contentLength".
 * fromJson gathers each field into a nullable local while it walks the object and builds the value
 * only once all three are set. toJson writes the same three names in the same order.
 */
package de.renmeno.mobile.core.licenses.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LicenseHeaderDataJsonAdapter(moshi: Moshi) : JsonAdapter<LicenseHeaderData>() {
  private val options = JsonReader.Options.of("name", "start", "contentLength")
  private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "name")
  /**
   * One Int adapter, fetched once, serves both start and contentLength.
   */
  private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "start")

  override fun fromJson(reader: JsonReader): LicenseHeaderData {
    var name: String? = null
    var start: Int? = null
    var contentLength: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Indexes 0, 1 and 2 follow the order of options, and -1 marks an unlisted key whose name
      // and value are skipped. A JSON null for any listed key throws at once.
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> start = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("start", "start",
            reader)
        2 -> contentLength = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentLength",
            "contentLength", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key missing from the object throws here, naming the first absent property in field order.
    return LicenseHeaderData(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        start = start ?: throw Util.missingProperty("start", "start", reader),
        contentLength = contentLength ?: throw Util.missingProperty("contentLength", "contentLength",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: LicenseHeaderData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("start")
    intAdapter.toJson(writer, value_.start)
    writer.name("contentLength")
    intAdapter.toJson(writer, value_.contentLength)
    writer.endObject()
  }

  /**
   * The 39 characters are 21 for the prefix, 17 for the class name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter(").append("LicenseHeaderData").append(')') }
}
