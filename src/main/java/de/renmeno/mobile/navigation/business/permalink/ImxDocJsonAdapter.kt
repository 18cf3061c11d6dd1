/*
 * Converts ImxDoc to and from a JSON object. It reads the three keys by their index in a shared
 * options table and hands each value to a child adapter that is built once from the Moshi
 * instance. When a key is absent, decoding leaves the matching property null, and it skips any
 * other key together with its value. Encoding writes all three keys in a fixed order for every
 * non-null value.
 */
package de.renmeno.mobile.navigation.business.permalink

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * ImxDoc Adapter.
 */
@Suppress("MagicNumber", "MaxLineLength", "CyclomaticComplexMethod", "NestedBlockDepth", "TrimMultilineRaw","StandardInterpolate", "RedundantNullableReturnType", "NAME_SHADOWING")
class ImxDocJsonAdapter(moshi: Moshi) : JsonAdapter<ImxDoc>() {
  /**
   * selectName returns index 0, 1 or 2 in this order, so the when branches in fromJson depend on
   * it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("imxSI_gas_station_adac_id",
      "guid", "imxtools_client")

  /**
   * Shared by both string properties, id and guid.
   */
  private val nullAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val imxToolsClientAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "imxToolsClient")

  /**
   * Decode an ImxDoc from Json.
   * @param reader Reader instance.
   * @return Decoded ImxDoc.
   */
  override fun fromJson(reader: JsonReader): ImxDoc {
    // Each local starts as null, so a key that never appears yields a null property rather than an
    // error.
    var id: String? = null
    var guid: String? = null
    var imxToolsClient: List<String>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // If a key occurs twice, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> id = nullAdapter.fromJson(reader)
        1 -> guid = nullAdapter.fromJson(reader)
        2 -> imxToolsClient = imxToolsClientAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ImxDoc(id, guid, imxToolsClient)
  }

  /**
   * Encode an ImxDoc to Json.
   * @param writer Writer instance.
   * @param value Value to encode.
   */
  override fun toJson(writer: JsonWriter, value: ImxDoc?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes the keys even when a property is null, passing that null to the child adapter.
    writer.beginObject()
    writer.name("imxSI_gas_station_adac_id")
    nullAdapter.toJson(writer, value.id)

    writer.name("guid")
    nullAdapter.toJson(writer, value.guid)

    writer.name("imxtools_client")
    imxToolsClientAdapter.toJson(writer, value.imxToolsClient)

    writer.endObject()
  }

  override fun toString(): String {
    val sb = StringBuilder(28)

    sb.append("GeneratedJsonAdapter(").append("ImxDoc").append(')')

    return sb.toString()
  }
}
