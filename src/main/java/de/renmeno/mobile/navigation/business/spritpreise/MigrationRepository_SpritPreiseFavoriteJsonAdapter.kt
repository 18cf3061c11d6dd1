/*
 * Converts SpritPreiseFavorite to and from JSON through Moshi. It uses a String adapter for name
 * and displayName and passes the nested address object to the SpritPreiseAddress adapter. fromJson
 * collects the three fields from keys in any order; toJson writes them in fixed order.
 */
package de.renmeno.mobile.navigation.business.spritpreise

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

class MigrationRepository_SpritPreiseFavoriteJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MigrationRepository.SpritPreiseFavorite>() {
    /**
     * Positions 0 to 2 here are the branch values used by the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "displayName", "address")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(), "name")

    private val addressAdapter: JsonAdapter<MigrationRepository.SpritPreiseAddress> =
            moshi.adapter(MigrationRepository.SpritPreiseAddress::class.java, setOf(), "address")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): MigrationRepository.SpritPreiseFavorite {
        var name: String? = null
        var displayName: String? = null
        var address: MigrationRepository.SpritPreiseAddress? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys hit the -1 branch and their values are skipped, however deeply nested
            // they are. A repeated key keeps only its last value.
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader)
                1 -> displayName = stringAdapter.fromJson(reader)
                2 -> address = addressAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the input leaves its property null. For example, {"name":"A"} gives
        // displayName = null and address = null.
        return MigrationRepository.SpritPreiseFavorite(
            name = name,
            displayName = displayName,
            address = address
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: MigrationRepository.SpritPreiseFavorite?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // The address is written as a nested object through the same adapter used for reading, so
        // the key layout written here matches what fromJson expects.
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("displayName")
        stringAdapter.toJson(writer, value_.displayName)
        writer.name("address")
        addressAdapter.toJson(writer, value_.address)
        writer.endObject()
    }

    override fun toString(): String {
    return StringBuilder(61)
      .append("GeneratedJsonAdapter(")
      .append("MigrationRepository.SpritPreiseFavorite")
      .append(')')
      .toString()
  }
}
