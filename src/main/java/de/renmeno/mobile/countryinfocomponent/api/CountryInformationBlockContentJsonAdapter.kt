/*
 * Reads and writes CountryInformationBlockContent as a JSON object with the keys title and
 * entries, passing each value to an adapter that the Moshi instance supplies at construction. Keys
 * may arrive in any order. Parsing fills local variables and builds the data class only after the
 * object ends. Writing emits both keys in a fixed order.
 */
package de.renmeno.mobile.countryinfocomponent.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class CountryInformationBlockContentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CountryInformationBlockContent>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "entries")

  private val titleAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val entriesAdapter: JsonAdapter<List<CountryInformationBodyContent>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      CountryInformationBodyContent::class.java), emptySet(), "entries")

  override fun fromJson(reader: JsonReader): CountryInformationBlockContent {
    var title: String? = null
    var entries: List<CountryInformationBodyContent>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options (0 for title, 1 for entries), or -1 for any
      // other key; for -1 both the name and its value are skipped.
      when (reader.selectName(options)) {
        0 -> title = titleAdapter.fromJson(reader)
        1 -> entries = entriesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entries",
            "entries", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An explicit null for entries has already thrown unexpectedNull above. A missing entries key
    // reaches this point as null and throws missingProperty. A missing title stays null.
    return CountryInformationBlockContent(
        title = title,
        entries = entries ?: throw Util.missingProperty("entries", "entries", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CountryInformationBlockContent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    titleAdapter.toJson(writer, value_.title)
    writer.name("entries")
    entriesAdapter.toJson(writer, value_.entries)
    writer.endObject()
  }

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("CountryInformationBlockContent").append(')') }
}
