/*
 * Moshi adapter for CorridorObjectItem, an object whose only known key "POI" holds the point list.
 * The list is decoded by an adapter that Moshi resolves with the SingleToList qualifier. Other
 * keys are skipped. A missing or null "POI" value makes fromJson throw, and toJson throws for a
 * null item.
 */
package de.renmeno.mobile.navigation.business.corridorSearch

import de.renmeno.mobile.navigation.net.SingleToList
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CorridorObjectItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CorridorObjectItem>() {
  private val options: JsonReader.Options = JsonReader.Options.of("POI")

  /**
   * The qualifier set decides which list adapter Moshi resolves for the POI list.
   */
  private val listAdapter: JsonAdapter<List<CorridorObjectPoi>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CorridorObjectPoi::class.java),
      setOf(SingleToList()), "poi")

  override fun fromJson(reader: JsonReader): CorridorObjectItem {
    var poi: List<CorridorObjectPoi>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null decode throws at once; a repeated "POI" key overwrites the earlier list.
        0 -> poi = listAdapter.fromJson(reader) ?: throw unexpectedNull("poi", "POI", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reached only after the closing brace, so a missing "POI" key is reported here.
    return CorridorObjectItem(
        poi = poi ?: throw missingProperty("poi", "POI", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: CorridorObjectItem?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("POI")
    listAdapter.toJson(writer, value.poi)
    writer.endObject()
  }

  /**
   * Capacity 40 = 21 for "GeneratedJsonAdapter(" + 18 for "CorridorObjectItem" + 1 for ")".
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("CorridorObjectItem").append(')')
    }
}
