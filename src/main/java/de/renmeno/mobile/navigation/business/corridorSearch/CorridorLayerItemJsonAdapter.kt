/*
 * Moshi adapter that reads and writes CorridorLayerItem as a JSON object with the single key
 * "CorridorCountryItem". The list value is handed to an adapter looked up with the SingleToList
 * qualifier. fromJson skips unknown keys. It throws if the key is absent or its value decodes to
 * null. toJson rejects a null item.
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

class CorridorLayerItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CorridorLayerItem>() {
  /**
   * selectName returns 0 for "CorridorCountryItem" and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("CorridorCountryItem")

  /**
   * Passing the SingleToList qualifier makes Moshi pick the list adapter registered for that
   * annotation, not the plain list adapter.
   */
  private val listAdapter: JsonAdapter<List<CorridorCountryItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CorridorCountryItem::class.java),
      setOf(SingleToList()), "corridorCountryItem")

  override fun fromJson(reader: JsonReader): CorridorLayerItem {
    var corridorCountryItem: List<CorridorCountryItem>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If the key appears twice, the later value overwrites the earlier one.
        0 -> corridorCountryItem = listAdapter.fromJson(reader) ?: throw unexpectedNull("corridorCountryItem", "CorridorCountryItem",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key fails here, after the whole object has been consumed.
    return CorridorLayerItem(
        corridorCountryItem = corridorCountryItem ?: throw missingProperty("corridorCountryItem", "CorridorCountryItem",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: CorridorLayerItem?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("CorridorCountryItem")
    listAdapter.toJson(writer, value.corridorCountryItem)
    writer.endObject()
  }

  /**
   * The capacity 39 is the exact length: "GeneratedJsonAdapter(" has 21 characters,
   * "CorridorLayerItem" has 17 and ")" has 1.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("CorridorLayerItem").append(')')
    }
}
