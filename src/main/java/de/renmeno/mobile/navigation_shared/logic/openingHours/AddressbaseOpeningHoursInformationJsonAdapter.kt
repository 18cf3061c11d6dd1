/*
 * Reads and writes AddressbaseOpeningHoursInformation as a JSON object whose only recognized key
 * is openingHoursInformation. The nested value goes to the adapter that Moshi supplies for
 * OpeningHoursInformation. A missing or null key leaves the property null instead of throwing,
 * unlike the non-null properties in the other adapters.
 */
package de.renmeno.mobile.navigation_shared.logic.openingHours

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AddressbaseOpeningHoursInformationJsonAdapter(moshi: Moshi) : JsonAdapter<AddressbaseOpeningHoursInformation>() {

  private val options: JsonReader.Options =
    JsonReader.Options.of("openingHoursInformation")

  private val openingHoursInformationAdapter: JsonAdapter<OpeningHoursInformation> =
    moshi.adapter(OpeningHoursInformation::class.java, emptySet(), "openingHoursInformation")

  override fun toString(): String = "GeneratedJsonAdapter(${"AddressbaseOpeningHoursInformation"})"

  override fun fromJson(reader: JsonReader): AddressbaseOpeningHoursInformation {
    var openingHoursInformation: OpeningHoursInformation? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If the key repeats, the last value read wins.
        0 ->
          openingHoursInformation =
            openingHoursInformationAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AddressbaseOpeningHoursInformation(openingHoursInformation)
  }

  override fun toJson(writer: JsonWriter, value_: AddressbaseOpeningHoursInformation?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("openingHoursInformation")
    // The key is written even when the property is null; how null is encoded is up to the nested
    // adapter.
    openingHoursInformationAdapter.toJson(writer, value_.openingHoursInformation)
    writer.endObject()
  }
}
