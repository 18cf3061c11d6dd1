/*
 * Converts a CouchbaseAddress to and from a JSON object that has seven string keys. fromJson
 * matches each name by index against an options table and sends every value through one shared
 * String adapter. toJson writes all seven names in the same order. Every field is optional: an
 * absent key and an explicit null both leave the field null and do not raise an error.
 */
package de.renmeno.mobile.navigation.business.favorite

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CouchbaseAddressJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CouchbaseAddress>() {
  /**
   * The position of each name here is the index that selectName returns, so this list must stay in
   * step with branches 0 to 6 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("street", "city", "neighborhood",
      "postcode", "country", "state", "countryCode")

  /**
   * No null check follows its reads, so a JSON null for any key is stored as null in the matching
   * local.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "street")

  /**
   * Capacity 38 is the exact label length: 21 for the prefix, 16 for the type name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("CouchbaseAddress").append(')') }

  override fun fromJson(reader: JsonReader): CouchbaseAddress {
    var street: String? = null
    var city: String? = null
    var neighborhood: String? = null
    var postcode: String? = null
    var country: String? = null
    var state: String? = null
    var countryCode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> street = stringAdapter.fromJson(reader)
        1 -> city = stringAdapter.fromJson(reader)
        2 -> neighborhood = stringAdapter.fromJson(reader)
        // The JSON key is spelled "postcode" in lowercase, while the constructor parameter is
        // postCode.
        3 -> postcode = stringAdapter.fromJson(reader)
        4 -> country = stringAdapter.fromJson(reader)
        5 -> state = stringAdapter.fromJson(reader)
        6 -> countryCode = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping unknown names along with their values lets extra fields pass without failing
          // the parse.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // There are no missing-property checks: a key that never appears stays null, and a repeated
    // key keeps its last value.
    return CouchbaseAddress(
        street = street,
        city = city,
        neighborhood = neighborhood,
        postCode = postcode,
        country = country,
        state = state,
        countryCode = countryCode
    )
  }

  override fun toJson(writer: JsonWriter, value_: CouchbaseAddress?) {
    // Null is rejected, so a caller that needs null output must use nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("street")
    // The name is written even when the value is null; whether the key stays in the output then
    // depends on the writer's serializeNulls setting.
    stringAdapter.toJson(writer, value_.street)
    writer.name("city")
    stringAdapter.toJson(writer, value_.city)
    writer.name("neighborhood")
    stringAdapter.toJson(writer, value_.neighborhood)
    writer.name("postcode")
    stringAdapter.toJson(writer, value_.postCode)
    writer.name("country")
    stringAdapter.toJson(writer, value_.country)
    writer.name("state")
    stringAdapter.toJson(writer, value_.state)
    writer.name("countryCode")
    stringAdapter.toJson(writer, value_.countryCode)
    writer.endObject()
  }
}
