/*
 * Converts AdacPoiContactAddress to and from a JSON object with nine keys. Eight string properties
 * share one String adapter, and homepage uses a Map<String, String> adapter. Every property is
 * optional: a missing key or a JSON null leaves it null, unknown keys are skipped, and if a key
 * repeats, the last value wins. Writing names every key in the same order and passes null values
 * to the adapters.
 */
package de.renmeno.mobile.navigation.business.adacPoi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AdacPoiContactAddressJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdacPoiContactAddress>() {
  /**
   * The order of these names sets the indexes that selectName returns in fromJson; for example,
   * "city" is 6. Reordering them without changing the when branches would put values into the
   * wrong properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("phone1", "phone2", "email",
      "street", "streetNo", "zipcode", "city", "country", "homepage")

  /**
   * One adapter serves all eight string properties because they share the same type and have no
   * qualifiers.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "phoneFirst")

  /**
   * Types.newParameterizedType keeps both type arguments, which Map::class.java alone would lose
   * to erasure.
   */
  private val homepageAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.javaObjectType), emptySet(), "homepage")

  override fun fromJson(reader: JsonReader): AdacPoiContactAddress {
    var phoneFirst: String? = null
    var phoneSecond: String? = null
    var email: String? = null
    var street: String? = null
    var streetNumber: String? = null
    var zipcode: String? = null
    var city: String? = null
    var country: String? = null
    var homepage: Map<String, String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> phoneFirst = stringAdapter.fromJson(reader)
        1 -> phoneSecond = stringAdapter.fromJson(reader)
        2 -> email = stringAdapter.fromJson(reader)
        3 -> street = stringAdapter.fromJson(reader)
        4 -> streetNumber = stringAdapter.fromJson(reader)
        5 -> zipcode = stringAdapter.fromJson(reader)
        6 -> city = stringAdapter.fromJson(reader)
        7 -> country = stringAdapter.fromJson(reader)
        8 -> homepage = homepageAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value has to be skipped as well as the name, so the reader stays in step at the
          // next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AdacPoiContactAddress(
        phoneFirst = phoneFirst,
        phoneSecond = phoneSecond,
        email = email,
        street = street,
        streetNumber = streetNumber,
        zipcode = zipcode,
        city = city,
        country = country,
        homepage = homepage
    )
  }

  /**
   * Writing a null value throws here, so a nullable AdacPoiContactAddress has to go through
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: AdacPoiContactAddress?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("phone1")
    stringAdapter.toJson(writer, value_.phoneFirst)
    writer.name("phone2")
    stringAdapter.toJson(writer, value_.phoneSecond)
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.name("street")
    stringAdapter.toJson(writer, value_.street)
    writer.name("streetNo")
    stringAdapter.toJson(writer, value_.streetNumber)
    writer.name("zipcode")
    stringAdapter.toJson(writer, value_.zipcode)
    writer.name("city")
    stringAdapter.toJson(writer, value_.city)
    writer.name("country")
    stringAdapter.toJson(writer, value_.country)
    writer.name("homepage")
    homepageAdapter.toJson(writer, value_.homepage)
    writer.endObject()
  }

  override fun toString(): String = buildString(43) {
    append("GeneratedJsonAdapter(").append("AdacPoiContactAddress").append(')')
  }
}
