/*
 * Converts AdacPoiClientInfo to and from a JSON object with the keys id and logo. Unlike the
 * filter adapters it has no required keys: absent keys and explicit nulls both leave the field
 * null, so an empty object {} yields id null and logo null.
 */
package de.renmeno.mobile.navigation_shared.ui.filters.adac

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AdacPoiClientInfoJsonAdapter: JsonAdapter<AdacPoiClientInfo> {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "logo")

  private val idAdapter: JsonAdapter<Int?>

  private val logoAdapter: JsonAdapter<String?>

  public constructor(moshi: Moshi) : super() {
    // javaObjectType asks for the boxed Integer adapter, so a JSON null comes back as null rather
    // than failing as it would for a primitive int.
    this.idAdapter = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")
    this.logoAdapter = moshi.adapter(String::class.java, emptySet(), "logo")
  }

  public override fun fromJson(reader: JsonReader): AdacPoiClientInfo {
    var idValue: Int? = null

    var logoValue: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Keys other than id and logo are skipped; with no null checks here, a repeated key simply
      // overwrites the earlier value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }

        0 -> {
          idValue = idAdapter.fromJson(reader)
        }

        1 -> {
          logoValue = logoAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()
    return AdacPoiClientInfo(
        id = idValue,
        logo = logoValue)
  }

  public override fun toJson(writer: JsonWriter, value_: AdacPoiClientInfo?) {
    // Nullable values must go through nullSafe(), which handles null before this adapter is
    // reached.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("logo")
    logoAdapter.toJson(writer, value_.logo)
    writer.endObject()
  }

  /**
   * 39 equals the output length: 21 prefix characters, 17 for the class name and 1 for the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter(").append("""AdacPoiClientInfo""").append(')')
  }
}
