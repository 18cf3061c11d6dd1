/*
 * Maps the nine keys of a contact address object to AdacPoiContactAddress and back. Eight string
 * fields share one nullable String adapter and homepage gets a Map<String, String> adapter, both
 * fetched once in the constructor. fromJson fills one local per field while scanning keys in any
 * order and builds the object after endObject; no field is required, so missing or null keys leave
 * null. toJson hands all nine fields to the writer in a fixed order under their JSON names.
 */
package de.renmeno.mobile.navigation_shared.ui.filters.adac

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AdacPoiContactAddressJsonAdapter: JsonAdapter<AdacPoiContactAddress> {
  /**
   * The position of each name is the index selectName returns, so branches 0 to 8 in fromJson
   * depend on this exact order; adding or moving a key means renumbering them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("phone1", "phone2", "email", "street", "streetNo",
      "zipcode", "city", "country", "homepage")

  // Shared by all string properties
  private val nullableStringAdapter: JsonAdapter<String?>

  private val homepageAdapter: JsonAdapter<Map<String, String>?>

  public constructor(moshi: Moshi) : super() {
    // The label phoneFirst only names the property in lookup error messages, even though this
    // adapter reads every string field.
    this.nullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "phoneFirst")
    // Types.newParameterizedType builds the Map<String, String> type at runtime, since the class
    // literal alone loses the type arguments.
    this.homepageAdapter = moshi.adapter(Types.newParameterizedType(Map::class.java,
        String::class.java, String::class.java), emptySet(), "homepage")
  }

  public override fun fromJson(reader: JsonReader): AdacPoiContactAddress {
    var phoneFirstValue: String? = null

    var phoneSecondValue: String? = null

    var emailValue: String? = null

    var streetValue: String? = null

    var streetNumberValue: String? = null

    var zipcodeValue: String? = null

    var cityValue: String? = null

    var countryValue: String? = null

    var homepageValue: Map<String, String>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // An unknown key gives -1 and is skipped with its value; a key that appears twice keeps the
      // later value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }

        0 -> {
          phoneFirstValue = nullableStringAdapter.fromJson(reader)
        }

        1 -> {
          phoneSecondValue = nullableStringAdapter.fromJson(reader)
        }

        2 -> {
          emailValue = nullableStringAdapter.fromJson(reader)
        }

        3 -> {
          streetValue = nullableStringAdapter.fromJson(reader)
        }

        4 -> {
          streetNumberValue = nullableStringAdapter.fromJson(reader)
        }

        5 -> {
          zipcodeValue = nullableStringAdapter.fromJson(reader)
        }

        6 -> {
          cityValue = nullableStringAdapter.fromJson(reader)
        }

        7 -> {
          countryValue = nullableStringAdapter.fromJson(reader)
        }

        8 -> {
          homepageValue = homepageAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()
    return AdacPoiContactAddress(
        phoneFirst = phoneFirstValue,
        phoneSecond = phoneSecondValue,
        email = emailValue,
        street = streetValue,
        streetNumber = streetNumberValue,
        zipcode = zipcodeValue,
        city = cityValue,
        country = countryValue,
        homepage = homepageValue)
  }

  public override fun toJson(writer: JsonWriter, value_: AdacPoiContactAddress?) {
    // Nullable values must go through nullSafe(), which handles null before this adapter is
    // reached.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The names written here are the JSON names, so phone1 is written for phoneFirst; they must
    // match the options list for output to read back in.
    writer.name("phone1")
    nullableStringAdapter.toJson(writer, value_.phoneFirst)
    writer.name("phone2")
    nullableStringAdapter.toJson(writer, value_.phoneSecond)
    writer.name("email")
    nullableStringAdapter.toJson(writer, value_.email)
    writer.name("street")
    nullableStringAdapter.toJson(writer, value_.street)
    writer.name("streetNo")
    nullableStringAdapter.toJson(writer, value_.streetNumber)
    writer.name("zipcode")
    nullableStringAdapter.toJson(writer, value_.zipcode)
    writer.name("city")
    nullableStringAdapter.toJson(writer, value_.city)
    writer.name("country")
    nullableStringAdapter.toJson(writer, value_.country)
    writer.name("homepage")
    homepageAdapter.toJson(writer, value_.homepage)
    writer.endObject()
  }

  /**
   * 43 is the output length: 21 prefix characters, 21 for the class name and 1 for the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(43) {
    append("GeneratedJsonAdapter(").append("""AdacPoiContactAddress""").append(')')
  }
}
