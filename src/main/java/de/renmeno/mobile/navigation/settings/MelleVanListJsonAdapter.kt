/*
 * Converts MelleVanList to and from a JSON object that holds a single "countries" array. Reading
 * walks the object's keys. It passes the matching key's value to a list-of-strings adapter and
 * skips every other key. Writing emits only that one key. A missing key and an explicit null value
 * both end in a JsonDataException, not an empty list.
 */
package de.renmeno.mobile.navigation.settings

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MelleVanListJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MelleVanList>() {

    /**
     * selectName returns 0 for "countries" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("countries")
    private val countriesAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "countries"
    )

    override fun fromJson(reader: JsonReader): MelleVanList {
        var countries: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If the key appears twice, the later value replaces the earlier one.
                0 -> countries =
                    countriesAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "countries",
                            "countries",
                            reader
                        )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // countries is still null only when the key never appeared, so an input like {} fails
        // here.
        return MelleVanList(
            countries = countries
                ?: throw Util.missingProperty(
                    "countries",
                    "countries",
                    reader
                )
        )
    }

    override fun toJson(writer: JsonWriter, value_: MelleVanList?) {
        // Null values are rejected; wrapping the adapter with nullSafe() writes JSON null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("countries")
        countriesAdapter.toJson(writer, value_.countries)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(")
        append("MelleVanList")
        append(')')
    }
}
