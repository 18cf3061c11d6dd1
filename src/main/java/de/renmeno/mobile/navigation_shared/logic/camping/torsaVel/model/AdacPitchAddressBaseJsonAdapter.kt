/*
 * Reads and writes AdacPitchAddressBase as a JSON object. Each of its three list fields is handled
 * by a list adapter that the Moshi instance supplies at construction. Reading matches keys against
 * a fixed option table, fills local variables and builds the object only after the closing brace.
 * Writing emits the three keys in a fixed order.
 */
package de.renmeno.mobile.navigation_shared.logic.camping.torsaVel.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AdacPitchAddressBaseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdacPitchAddressBase>() {
  /**
   * selectName returns an index into this table, so the order here must match the 0, 1 and 2
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("suppliers", "disposals",
      "operatingTimes")

  private val suppliersAdapter: JsonAdapter<List<AdacPitchSupply>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AdacPitchSupply::class.java),
      emptySet(), "suppliers")

  private val disposalsAdapter: JsonAdapter<List<AdacPitchDisposal>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AdacPitchDisposal::class.java),
      emptySet(), "disposals")

  private val operatingTimesAdapter: JsonAdapter<List<AdacPitchOperatingTime>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AdacPitchOperatingTime::class.java),
      emptySet(), "operatingTimes")

  override fun fromJson(reader: JsonReader): AdacPitchAddressBase {
    // All three start null, so a key missing from the JSON leaves that list null, and a repeated
    // key overwrites the earlier value.
    var suppliers: List<AdacPitchSupply>? = null
    var disposals: List<AdacPitchDisposal>? = null
    var operatingTimes: List<AdacPitchOperatingTime>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> suppliers = suppliersAdapter.fromJson(reader)
        1 -> disposals = disposalsAdapter.fromJson(reader)
        2 -> operatingTimes = operatingTimesAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AdacPitchAddressBase(
        suppliers = suppliers,
        disposals = disposals,
        operatingTimes = operatingTimes
    )
  }

  override fun toJson(writer: JsonWriter, value: AdacPitchAddressBase?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("suppliers")
    suppliersAdapter.toJson(writer, value.suppliers)
    writer.name("disposals")
    disposalsAdapter.toJson(writer, value.disposals)
    writer.name("operatingTimes")
    operatingTimesAdapter.toJson(writer, value.operatingTimes)
    writer.endObject()
  }

  override fun toString(): String = buildString(42) {
    append("GeneratedJsonAdapter(").append("AdacPitchAddressBase").append(')')
  }
}
