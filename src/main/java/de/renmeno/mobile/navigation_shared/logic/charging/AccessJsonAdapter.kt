/*
 * Converts Access to and from a JSON object with Moshi. The constructor fetches two delegate
 * adapters once from the given Moshi instance. fromJson matches each key against the options
 * table, fills local variables and builds Access only after the object closes. toJson writes the
 * three keys in a fixed order, and the adapter keeps no state between calls.
 */
package de.renmeno.mobile.navigation_shared.logic.charging

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class AccessJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Access>() {
  public override fun toString(): String = buildString {
    append("GeneratedJsonAdapter(").append("Access").append(')')
  }

  /**
   * The order here fixes the indices 0 to 2 that selectName returns in fromJson, so any reordering
   * must be mirrored in the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "accessTitle",
      "accessUrl",
      "accessTypes",
  )

  /**
   * One adapter serves both accessTitle and accessUrl, since both are nullable strings.
   */
  private val stringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "accessTitle")

  private val accessTypesAdapter: JsonAdapter<List<Map<String, String>>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(Map::class.java, String::class.java, String::class.java)), emptySet(), "accessTypes")

  public override fun fromJson(reader: JsonReader): Access {
    var accessTitle: String? = null
    var accessUrl: String? = null
    var accessTypes: List<Map<String, String>>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice overwrites the earlier value, and a missing key leaves its field
      // null.
      when (reader.selectName(options)) {
        0 -> accessTitle = stringAdapter.fromJson(reader)
        1 -> accessUrl = stringAdapter.fromJson(reader)
        2 -> accessTypes = accessTypesAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Access(
        accessTitle = accessTitle,
        accessUrl = accessUrl,
        accessTypes = accessTypes,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Access?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accessTitle")
    stringAdapter.toJson(writer, value_.accessTitle)
    writer.name("accessUrl")
    stringAdapter.toJson(writer, value_.accessUrl)
    writer.name("accessTypes")
    accessTypesAdapter.toJson(writer, value_.accessTypes)
    writer.endObject()
  }
}
