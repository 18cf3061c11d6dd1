/*
 * Reads and writes ChargingMetaInfo as a JSON object through Moshi. Delegate adapters for the
 * strings and the three list fields are fetched once from the Moshi instance at construction.
 * fromJson collects each recognised key into a local, skips the rest and builds the object after
 * endObject. toJson emits all six keys in a fixed order. Nested Access entries are handled by
 * whatever adapter Moshi returns for Access.
 */
package de.renmeno.mobile.navigation_shared.logic.charging

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class ChargingMetaInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ChargingMetaInfo>() {
  public override fun toString(): String = buildString {
    append("GeneratedJsonAdapter(").append("ChargingMetaInfo").append(')')
  }

  /**
   * An entry's position in this list is the index selectName yields, so entries 0 to 5 must stay
   * aligned with the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "operator",
      "operatorUrl",
      "phoneHotline",
      "connections",
      "accesses",
      "evsIds",
  )

  /**
   * Shared by operator, operatorUrl and phoneHotline, which are all nullable strings.
   */
  private val stringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "operator")

  private val connectionsAdapter: JsonAdapter<List<Connection>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Connection::class.java), emptySet(), "connections")

  private val accessesAdapter: JsonAdapter<List<Access>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Access::class.java), emptySet(), "accesses")

  private val evsIdsAdapter: JsonAdapter<List<Map<String, String>>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(Map::class.java, String::class.java, String::class.java)), emptySet(), "evsIds")

  public override fun fromJson(reader: JsonReader): ChargingMetaInfo {
    var operator: String? = null
    var operatorUrl: String? = null
    var phoneHotline: String? = null
    var connections: List<Connection>? = null
    var accesses: List<Access>? = null
    var evsIds: List<Map<String, String>>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For example, the key "accesses" yields 4 and fills accesses; a later duplicate replaces
      // it, and an unlisted key yields -1.
      when (reader.selectName(options)) {
        0 -> operator = stringAdapter.fromJson(reader)
        1 -> operatorUrl = stringAdapter.fromJson(reader)
        2 -> phoneHotline = stringAdapter.fromJson(reader)
        3 -> connections = connectionsAdapter.fromJson(reader)
        4 -> accesses = accessesAdapter.fromJson(reader)
        5 -> evsIds = evsIdsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ChargingMetaInfo(
        operator = operator,
        operatorUrl = operatorUrl,
        phoneHotline = phoneHotline,
        connections = connections,
        accesses = accesses,
        evsIds = evsIds,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ChargingMetaInfo?) {
    if (value_ == null) {
      // Writing a null top-level value needs the nullSafe wrapper, which handles null before the
      // call reaches this adapter.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("operator")
    stringAdapter.toJson(writer, value_.operator)
    writer.name("operatorUrl")
    stringAdapter.toJson(writer, value_.operatorUrl)
    writer.name("phoneHotline")
    stringAdapter.toJson(writer, value_.phoneHotline)
    writer.name("connections")
    connectionsAdapter.toJson(writer, value_.connections)
    writer.name("accesses")
    accessesAdapter.toJson(writer, value_.accesses)
    writer.name("evsIds")
    evsIdsAdapter.toJson(writer, value_.evsIds)
    writer.endObject()
  }
}
