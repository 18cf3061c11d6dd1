/*
 * Converts AdacPoi to and from a JSON object that uses the server's key names. fromJson accepts
 * keys in any order: it matches each key by its index in options, stores it in a nullable local
 * and builds the AdacPoi after the object ends. Only guid, coord_long and coord_lat are required.
 * toJson writes every key in a fixed order. A few shared adapters serve several fields each: one
 * for string lists, one for strings and one for both coordinates.
 */
package de.renmeno.mobile.navigation_shared.logic.adacPoi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import de.renmeno.mobile.navigation_shared.logic.openingHours.AddressbaseOpeningHoursInformation

class AdacPoiJsonAdapter(moshi: Moshi) : JsonAdapter<AdacPoi>() {
  /**
   * The position of each key here is the case number in fromJson's when, so reordering or
   * inserting keys means renumbering those cases.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("guid", "title", "street", "city",
      "zipcode", "imxKeyLc_country", "imx_streetno", "coord_long", "coord_lat", "imxtoolsN_client_id",
      "openingHoursInformations")

  /**
   * Used only for guid; its null check happens at the call site.
   */
  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Reused for title, imxKeyLc_country, imx_streetno and imxtoolsN_client_id.
   */
  private val titlesAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(
      List::class.java, String::class.java), emptySet(), "titles")

  /**
   * Reused for street, city and zipcode.
   */
  private val streetAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "street")

  /**
   * Reused for coord_lat as well as coord_long.
   */
  private val longitudeAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
      emptySet(), "longitude")

  private val openingHoursInformationsAdapter: JsonAdapter<List<AddressbaseOpeningHoursInformation>>
      = moshi.adapter(Types.newParameterizedType(List::class.java,
      AddressbaseOpeningHoursInformation::class.java), emptySet(), "openingHoursInformations")

  override fun fromJson(reader: JsonReader): AdacPoi {
    var id: String? = null
    var titles: List<String>? = null
    var street: String? = null
    var city: String? = null
    var zipcode: String? = null
    var countries: List<String>? = null
    var streetNumbers: List<String>? = null
    var longitude: Double? = null
    var latitude: Double? = null
    var clientIds: List<String>? = null
    var openingHoursInformations: List<AddressbaseOpeningHoursInformation>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for guid fails at once with unexpectedNull, naming both the
        // property and the JSON key.
        0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "guid", reader)
        // Optional fields keep an explicit null as null.
        1 -> titles = titlesAdapter.fromJson(reader)
        2 -> street = streetAdapter.fromJson(reader)
        3 -> city = streetAdapter.fromJson(reader)
        4 -> zipcode = streetAdapter.fromJson(reader)
        5 -> countries = titlesAdapter.fromJson(reader)
        6 -> streetNumbers = titlesAdapter.fromJson(reader)
        // An explicit null fails here, while an absent coord_long is caught later by
        // missingProperty.
        7 -> longitude = longitudeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude",
            "coord_long", reader)
        8 -> latitude = longitudeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude",
            "coord_lat", reader)
        9 -> clientIds = titlesAdapter.fromJson(reader)
        10 -> openingHoursInformations = openingHoursInformationsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it
          reader.skipName()
          // Moshi's selectName does not consume an unmatched name, so the name must be skipped
          // before its value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing guid or coordinate throws missingProperty, while every other absent field stays
    // null.
    return AdacPoi(
        id = id ?: throw Util.missingProperty("id", "guid", reader),
        titles = titles,
        street = street,
        city = city,
        zipcode = zipcode,
        countries = countries,
        streetNumbers = streetNumbers,
        longitude = longitude ?: throw Util.missingProperty("longitude", "coord_long", reader),
        latitude = latitude ?: throw Util.missingProperty("latitude", "coord_lat", reader),
        clientIds = clientIds,
        openingHoursInformations = openingHoursInformations
    )
  }

  /**
   * This adapter never writes a bare null; callers need a nullSafe() wrapper for nullable values.
   */
  override fun toJson(writer: JsonWriter, value: AdacPoi?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("guid")
    idAdapter.toJson(writer, value.id)
    writer.name("title")
    titlesAdapter.toJson(writer, value.titles)
    writer.name("street")
    streetAdapter.toJson(writer, value.street)
    writer.name("city")
    streetAdapter.toJson(writer, value.city)
    writer.name("zipcode")
    streetAdapter.toJson(writer, value.zipcode)
    writer.name("imxKeyLc_country")
    titlesAdapter.toJson(writer, value.countries)
    writer.name("imx_streetno")
    titlesAdapter.toJson(writer, value.streetNumbers)
    writer.name("coord_long")
    longitudeAdapter.toJson(writer, value.longitude)
    writer.name("coord_lat")
    longitudeAdapter.toJson(writer, value.latitude)
    writer.name("imxtoolsN_client_id")
    titlesAdapter.toJson(writer, value.clientIds)
    writer.name("openingHoursInformations")
    openingHoursInformationsAdapter.toJson(writer, value.openingHoursInformations)
    writer.endObject()
  }

  /**
   * Identifies the adapter in logs and error messages.
   */
  override fun toString() = "GeneratedJsonAdapter(AdacPoi)"
}
