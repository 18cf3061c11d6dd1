/*
 * Reads and writes CorridorSearchResult, whose single "CorridorList" key is optional. When that
 * key is absent, fromJson yields a result with corridorList null, and unknown keys are skipped.
 */
package de.renmeno.mobile.navigation.business.corridorSearch

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class CorridorSearchResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CorridorSearchResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("CorridorList")

  private val corridorListAdapter: JsonAdapter<CorridorList?> = moshi.adapter(CorridorList::class.java,
      emptySet(), "corridorList")

  /**
   * 42 is the exact length: 21 for "GeneratedJsonAdapter(", plus 20 for "CorridorSearchResult",
   * plus 1 for ")".
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("CorridorSearchResult").append(')') }

  override fun fromJson(reader: JsonReader): CorridorSearchResult {
    var corridorList: CorridorList? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Unlike the Response wrapper, there is no null check here: whatever the CorridorList
        // adapter returns, null included, is stored as it is.
        0 -> corridorList = corridorListAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With no required fields, no missingProperty check exists here, so even an empty JSON object
    // produces a result.
    return CorridorSearchResult(
        corridorList = corridorList
    )
  }

  override fun toJson(writer: JsonWriter, value_: CorridorSearchResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("CorridorList")
    corridorListAdapter.toJson(writer, value_.corridorList)
    writer.endObject()
  }
}
