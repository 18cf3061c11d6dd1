/*
 * Converts SpritPreiseFavorite to and from a JSON object with name, displayName and address keys.
 * fromJson accepts keys in any order, leaves absent ones null and skips unknown ones. It hands the
 * nested address object to the adapter Moshi supplies for SpritPreiseAddress. toJson writes the
 * three keys in fixed order through the same two adapters.
 */
package de.renmeno.mobile.navigation_shared.logic.favorites.legacy

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for [OldAppMigrationRepository.SpritPreiseFavorite].
 */
class OldAppMigrationRepository_SpritPreiseFavoriteJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OldAppMigrationRepository.SpritPreiseFavorite>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "displayName",
      "address")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * This adapter is fetched once, when this adapter is constructed, and reused for every nested
   * address read or written.
   */
  private val spritPreiseAddressAdapter:
      JsonAdapter<OldAppMigrationRepository.SpritPreiseAddress?> =
      moshi.adapter(OldAppMigrationRepository.SpritPreiseAddress::class.java, emptySet(), "address")

  override fun toString(): String = "GeneratedJsonAdapter(OldAppMigrationRepository.SpritPreiseFavorite)"

  override fun fromJson(reader: JsonReader): OldAppMigrationRepository.SpritPreiseFavorite {
    var name: String? = null
    var displayName: String? = null
    var address: OldAppMigrationRepository.SpritPreiseAddress? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, 0 to 2, or -1 for any other key.
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader)
        1 -> displayName = stringAdapter.fromJson(reader)
        2 -> address = spritPreiseAddressAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object with only a name, e.g. {"name":"x"}, yields a favorite whose displayName and
    // address are null.
    return OldAppMigrationRepository.SpritPreiseFavorite(
        name = name,
        displayName = displayName,
        address = address
    )
  }

  override fun toJson(writer: JsonWriter, value: OldAppMigrationRepository.SpritPreiseFavorite?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("displayName")
    stringAdapter.toJson(writer, value.displayName)
    writer.name("address")
    spritPreiseAddressAdapter.toJson(writer, value.address)
    writer.endObject()
  }
}
