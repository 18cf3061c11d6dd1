/*
 * Moshi adapter for CorridorList, an object with the single key "CorridorLayerItem". The list is
 * handed to a qualified adapter, which in turn decodes each element into CorridorLayerItem.
 * fromJson skips unknown keys. It throws if the key is absent or decodes to null. toJson refuses
 * to write a null list.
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

class CorridorListJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CorridorList>() {
  private val options: JsonReader.Options = JsonReader.Options.of("CorridorLayerItem")

  /**
   * The SingleToList qualifier selects which registered list adapter Moshi returns for
   * List<CorridorLayerItem>.
   */
  private val listAdapter: JsonAdapter<List<CorridorLayerItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CorridorLayerItem::class.java),
      setOf(SingleToList()), "corridorLayerItem")

  override fun fromJson(reader: JsonReader): CorridorList {
    var corridorLayerItem: List<CorridorLayerItem>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key keeps only its last value.
        0 -> corridorLayerItem = listAdapter.fromJson(reader) ?: throw unexpectedNull("corridorLayerItem",
            "CorridorLayerItem", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Throws once the object is closed if "CorridorLayerItem" never appeared.
    return CorridorList(
        corridorLayerItem = corridorLayerItem ?: throw missingProperty("corridorLayerItem", "CorridorLayerItem",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: CorridorList?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("CorridorLayerItem")
    listAdapter.toJson(writer, value.corridorLayerItem)
    writer.endObject()
  }

  /**
   * Capacity 34 = 21 for "GeneratedJsonAdapter(" + 12 for "CorridorList" + 1 for ")".
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("CorridorList").append(')')
    }
}
