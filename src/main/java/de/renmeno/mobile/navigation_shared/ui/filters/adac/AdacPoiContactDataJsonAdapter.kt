/*
 * Converts AdacPoiContactData to and from a JSON object whose only recognised key is "address",
 * handing the nested value to an AdacPoiContactAddress adapter obtained from Moshi. Reading walks
 * the object key by key and builds the data class only after the object closes; writing emits that
 * single key.
 */
package de.renmeno.mobile.navigation_shared.ui.filters.adac

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AdacPoiContactDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdacPoiContactData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("address")

  private val addressAdapter: JsonAdapter<AdacPoiContactAddress> =
      moshi.adapter(AdacPoiContactAddress::class.java, emptySet(), "address")

  public override fun fromJson(reader: JsonReader): AdacPoiContactData {
    var address: AdacPoiContactAddress? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null is accepted and leaves address null. If the key repeats, the last value
        // wins, and if it is absent, address stays null.
        0 -> address = addressAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AdacPoiContactData(
        address = address
    )
  }

  public override fun toJson(writer: JsonWriter, `data`: AdacPoiContactData?): Unit {
    if (`data` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("address")
    addressAdapter.toJson(writer, `data`.address)
    writer.endObject()
  }

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("AdacPoiContactData").append(')')
    }
}
