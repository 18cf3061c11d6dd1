/*
 * Converts one JSON object to CountryInfoJson and back using a single Moshi String adapter for all
 * fifteen fields. fromJson matches each key against a fixed option table, fills a nullable local
 * per field, then builds the object only after the closing brace, so keys may arrive in any order.
 * toJson writes the same fifteen keys in that table's order. A JSON null for a known key and an
 * absent key both raise exceptions naming the Kotlin property and the JSON key.
 */
package de.renmeno.mobile.core.countryinfo.data.model

import kotlin.collections.emptySet
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class CountryInfoJsonJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CountryInfoJson>() {
  /**
   * Position in this list is the index selectName returns, so it must stay aligned with the when
   * branches 0 to 14; matching is exact and case-sensitive, so a key spelled iso2 counts as
   * unknown.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("CountryNameDE",
      "CountryNameEN", "StateNameDE", "StateNameEN", "ISO2", "ISO3", "ISOnum", "Continent",
      "TopLevelDomain", "CountryCode", "Currency", "KFZKennz", "Tom_geo_nr", "Tom_land_kz",
      "Tom_Kontinent")

  /**
   * Shared by every field because all fifteen are String.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "countryNameDe")

  override fun fromJson(reader: JsonReader): CountryInfoJson {
    // Each local stays null until its key is seen; null at the end means the key never appeared.
    var countryNameDe: String? = null
    var countryNameEn: String? = null
    var stateNameDE: String? = null
    var stateNameEN: String? = null
    var iso2: String? = null
    var iso3: String? = null
    var isoNum: String? = null
    var continent: String? = null
    var topLevelDomain: String? = null
    var countryCode: String? = null
    var currency: String? = null
    var kFZKennz: String? = null
    var tomGeoNr: String? = null
    var tomLandKz: String? = null
    var tomKontinent: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For example, the key ISO3 gives 5 and fills iso3; a second ISO3 in the same object
      // overwrites the first value.
      when (reader.selectName(options)) {
        // Each branch consumes the value before the next key is read; the Elvis throw fires when
        // the JSON value is null, since the String adapter returns null for it.
        0 -> countryNameDe = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countryNameDe",
            "CountryNameDE", reader)
        1 -> countryNameEn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countryNameEn",
            "CountryNameEN", reader)
        2 -> stateNameDE = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stateNameDE", "StateNameDE",
            reader)
        3 -> stateNameEN = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stateNameEN", "StateNameEN",
            reader)
        4 -> iso2 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iso2", "ISO2", reader)
        5 -> iso3 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iso3", "ISO3", reader)
        6 -> isoNum = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isoNum", "ISOnum", reader)
        7 -> continent = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("continent", "Continent", reader)
        8 -> topLevelDomain = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("topLevelDomain",
            "TopLevelDomain", reader)
        9 -> countryCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countryCode", "CountryCode",
            reader)
        10 -> currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency", "Currency", reader)
        11 -> kFZKennz = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kFZKennz", "KFZKennz", reader)
        12 -> tomGeoNr = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tomGeoNr", "Tom_geo_nr",
            reader)
        13 -> tomLandKz = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tomLandKz", "Tom_land_kz",
            reader)
        14 -> tomKontinent = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tomKontinent",
            "Tom_Kontinent", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards a nested object or array whole, so unknown structured keys do not
          // break the loop.
          reader.skipValue()
        }
      }
    }
    // Closing the object first means a missing key is reported only after the whole object has
    // been read; for example, an input using iso2 instead of ISO2 ends in a missingProperty error
    // for ISO2.
    reader.endObject()
    return CountryInfoJson(
        countryNameDe = countryNameDe ?: throw Util.missingProperty("countryNameDe", "CountryNameDE", reader),
        countryNameEn = countryNameEn ?: throw Util.missingProperty("countryNameEn", "CountryNameEN", reader),
        stateNameDE = stateNameDE ?: throw Util.missingProperty("stateNameDE", "StateNameDE", reader),
        stateNameEN = stateNameEN ?: throw Util.missingProperty("stateNameEN", "StateNameEN", reader),
        iso2 = iso2 ?: throw Util.missingProperty("iso2", "ISO2", reader),
        iso3 = iso3 ?: throw Util.missingProperty("iso3", "ISO3", reader),
        isoNum = isoNum ?: throw Util.missingProperty("isoNum", "ISOnum", reader),
        continent = continent ?: throw Util.missingProperty("continent", "Continent", reader),
        topLevelDomain = topLevelDomain ?: throw Util.missingProperty("topLevelDomain", "TopLevelDomain", reader),
        countryCode = countryCode ?: throw Util.missingProperty("countryCode", "CountryCode", reader),
        currency = currency ?: throw Util.missingProperty("currency", "Currency", reader),
        kFZKennz = kFZKennz ?: throw Util.missingProperty("kFZKennz", "KFZKennz", reader),
        tomGeoNr = tomGeoNr ?: throw Util.missingProperty("tomGeoNr", "Tom_geo_nr", reader),
        tomLandKz = tomLandKz ?: throw Util.missingProperty("tomLandKz", "Tom_land_kz", reader),
        tomKontinent = tomKontinent ?: throw Util.missingProperty("tomKontinent", "Tom_Kontinent", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CountryInfoJson?) {
    // A null root is rejected because the body reads value_ for every field.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes all fifteen keys every time, in the order of the options table, so fromJson can read
    // this output back unchanged.
    writer.beginObject()
    writer.name("CountryNameDE")
    stringAdapter.toJson(writer, value_.countryNameDe)
    writer.name("CountryNameEN")
    stringAdapter.toJson(writer, value_.countryNameEn)
    writer.name("StateNameDE")
    stringAdapter.toJson(writer, value_.stateNameDE)
    writer.name("StateNameEN")
    stringAdapter.toJson(writer, value_.stateNameEN)
    writer.name("ISO2")
    stringAdapter.toJson(writer, value_.iso2)
    writer.name("ISO3")
    stringAdapter.toJson(writer, value_.iso3)
    writer.name("ISOnum")
    stringAdapter.toJson(writer, value_.isoNum)
    writer.name("Continent")
    stringAdapter.toJson(writer, value_.continent)
    writer.name("TopLevelDomain")
    stringAdapter.toJson(writer, value_.topLevelDomain)
    writer.name("CountryCode")
    stringAdapter.toJson(writer, value_.countryCode)
    writer.name("Currency")
    stringAdapter.toJson(writer, value_.currency)
    writer.name("KFZKennz")
    stringAdapter.toJson(writer, value_.kFZKennz)
    writer.name("Tom_geo_nr")
    stringAdapter.toJson(writer, value_.tomGeoNr)
    writer.name("Tom_land_kz")
    stringAdapter.toJson(writer, value_.tomLandKz)
    writer.name("Tom_Kontinent")
    stringAdapter.toJson(writer, value_.tomKontinent)
    writer.endObject()
  }

  /**
   * The capacity 37 is the exact length: 21 characters of GeneratedJsonAdapter( plus 15 of
   * CountryInfoJson plus the closing parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("CountryInfoJson").append(')') }
}
