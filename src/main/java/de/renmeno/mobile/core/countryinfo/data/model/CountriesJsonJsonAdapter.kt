/*
 * Turns a JSON object into CountriesJson and back, reading and writing only the key countries and
 * handing each element's conversion to a Moshi adapter for List<CountryInfoJson>. fromJson scans
 * keys in any order, keeps the last value of a repeated key and drops unknown keys; toJson refuses
 * a null root.
 */
package de.renmeno.mobile.core.countryinfo.data.model

import kotlin.collections.emptySet
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class CountriesJsonJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CountriesJson>() {
  /**
   * Index 0 of selectName matches exactly the key countries; any other name yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("countries")

  private val countriesAdapter: JsonAdapter<List<CountryInfoJson>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CountryInfoJson::class.java),
      emptySet(), "countries")

  override fun fromJson(reader: JsonReader): CountriesJson {
    var countries: List<CountryInfoJson>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> countries = countriesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countries",
            "countries", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object with no countries key fails here, while an empty array gives an empty list; a JSON
    // null has already failed in the loop above.
    return CountriesJson(
        countries = countries ?: throw Util.missingProperty("countries", "countries", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CountriesJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("countries")
    countriesAdapter.toJson(writer, value_.countries)
    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("CountriesJson").append(')') }
}
