/*
 * Reads and writes CorridorCountryItem with Moshi, and the one list field goes through a list
 * adapter that carries the SingleToList qualifier. fromJson loops over the keys, fills the list
 * from the matching key, skips every other key and fails if the list is null or absent. toJson
 * writes the same single key back through the same qualified adapter.
 */
package de.renmeno.mobile.navigation.business.corridorSearch

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import de.renmeno.mobile.navigation.net.SingleToList

/**
 * Moshi adapter for [CorridorCountryItem]; the "CorridorObjItem" list is read with the [SingleToList] qualifier.
 */
internal class CorridorCountryItemJsonAdapter(moshi: Moshi) : JsonAdapter<CorridorCountryItem>() {
  private val options: JsonReader.Options = JsonReader.Options.of("CorridorObjItem")

  /**
   * Moshi looks up the adapter by the element type plus the annotation instance, so it returns the
   * one registered for SingleToList, not the plain list adapter.
   */
  private val listAdapter: JsonAdapter<List<CorridorObjectItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
          CorridorObjectItem::class.java), setOf(SingleToList()), "corridorObjectItems")

  override fun fromJson(reader: JsonReader): CorridorCountryItem {
    var corridorObjectItems: List<CorridorObjectItem>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for the list throws, and a later duplicate key replaces an earlier one.
          corridorObjectItems = listAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("corridorObjectItems", "CorridorObjItem", reader)
        }
        -1 -> {
          // An unknown key's value is skipped whole, nested content included.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object without "CorridorObjItem" throws missingProperty instead of producing an empty
    // list.
    return CorridorCountryItem(corridorObjectItems = corridorObjectItems ?: throw
        Util.missingProperty("corridorObjectItems", "CorridorObjItem", reader))
  }

  override fun toJson(writer: JsonWriter, value: CorridorCountryItem?) {
    // Null values are rejected; wrap the adapter with nullSafe() to allow them.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("CorridorObjItem")
    listAdapter.toJson(writer, value.corridorObjectItems)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(" + "CorridorCountryItem" + ")"
}
