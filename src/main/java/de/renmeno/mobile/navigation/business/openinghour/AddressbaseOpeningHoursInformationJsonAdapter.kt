/*
 * Reads and writes AddressbaseOpeningHoursInformation with Moshi's streaming JsonReader and
 * JsonWriter, handing the nested object to an OpeningHoursInformation adapter obtained from the
 * Moshi instance.
 */
package de.renmeno.mobile.navigation.business.openinghour

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class AddressbaseOpeningHoursInformationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AddressbaseOpeningHoursInformation>() {
  /**
   * selectName returns index 0 for this key and -1 for any other.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("openingHoursInformation")

  private val openingHoursInformationAdapter: JsonAdapter<OpeningHoursInformation?> =
      moshi.adapter(OpeningHoursInformation::class.java, emptySet(), "openingHoursInformation")

  override fun fromJson(reader: JsonReader): AddressbaseOpeningHoursInformation? {
    // Stays null if the key never appears, so a missing key yields an instance with null
    // information rather than an error.
    var openingHoursInformation: OpeningHoursInformation? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> openingHoursInformation = openingHoursInformationAdapter.fromJson(reader)
        -1 -> {
          // Unknown names are skipped along with their values, so extra fields in the payload do
          // not break parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AddressbaseOpeningHoursInformation(
        openingHoursInformation = openingHoursInformation
    )
  }

  /**
   * Writing a null value throws; the field itself is always written under its name, and a null
   * field is handed to the nested adapter as is.
   */
  override fun toJson(writer: JsonWriter, value_: AddressbaseOpeningHoursInformation?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("openingHoursInformation")
    openingHoursInformationAdapter.toJson(writer, value_.openingHoursInformation)
    writer.endObject()
  }

  override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("AddressbaseOpeningHoursInformation").append(')') }
}
