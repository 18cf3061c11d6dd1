/*
 * Reads and writes the wrapper object that holds the filter choice list under the key options. The
 * list adapter comes from Moshi for List<FilterOption>, and each element goes through the
 * FilterOption adapter it supplies.
 */
package de.renmeno.mobile.navigation_shared.ui.filters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FilterOptionsJsonAdapter: JsonAdapter<FilterOptions> {
  private val options: JsonReader.Options = JsonReader.Options.of("options")

  private val optionsAdapter: JsonAdapter<List<FilterOption>>

  public constructor(moshi: Moshi) : super() {
    // Types.newParameterizedType builds the List<FilterOption> type at runtime, since a class
    // literal alone carries no type argument.
    this.optionsAdapter = moshi.adapter(Types.newParameterizedType(List::class.java,
        FilterOption::class.java), emptySet(), "options")
  }

  public override fun fromJson(reader: JsonReader): FilterOptions {
    var optionsValue: List<FilterOption>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys are skipped with their values; only index 0, options, is kept, the last one
      // winning if repeated.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }

        0 -> {
          // A null list fails at once and an absent key fails after the loop; an empty array is
          // accepted and gives an empty list.
          optionsValue = optionsAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("options_", "options", reader)
        }
      }
    }
    reader.endObject()
    if (optionsValue == null) {
      throw Util.missingProperty("options_", "options", reader)
    }
    return FilterOptions(
        options = optionsValue)
  }

  public override fun toJson(writer: JsonWriter, value_: FilterOptions?) {
    // Nullable values must go through nullSafe(), which handles null before this adapter is
    // reached.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("options")
    optionsAdapter.toJson(writer, value_.options)
    writer.endObject()
  }

  /**
   * 35 is the output length: the 21-character prefix, 13 for the class name and 1 for the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("""FilterOptions""").append(')')
  }
}
