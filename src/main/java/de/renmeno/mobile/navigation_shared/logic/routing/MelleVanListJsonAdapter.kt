/*
 * Converts MelleVanList to and from a JSON object whose only required key is countries, a list of
 * strings. fromJson scans the object, skips unknown keys and throws if countries is null or
 * absent. toJson writes that key back through the same list adapter.
 */
package de.renmeno.mobile.navigation_shared.logic.routing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MelleVanListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MelleVanList>() {
    private val options: JsonReader.Options = JsonReader.Options.of("countries")

    /**
     * List<String> is built as a parameterized type so that Moshi returns a list adapter with
     * string elements and not a raw one.
     */
    private val countriesAdapter: JsonAdapter<List<String>> =
        moshi.adapter<List<String>>(Types.newParameterizedType(MutableList::class.java, String::class.java), emptySet(), "countries")

    override fun fromJson(reader: JsonReader): MelleVanList {
        var countries: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    countries = this.countriesAdapter.fromJson(reader)
                    // A JSON null for countries fails here, while a missing key fails after
                    // endObject, giving two distinct error messages.
                    if (countries == null) {
                        throw Util.unexpectedNull("countries", "countries", reader)
                    }
                }
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so both the name
                    // and its value must be skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (countries == null) {
            throw Util.missingProperty("countries", "countries", reader)
        }
        return MelleVanList(countries)
    }

    override fun toJson(writer: JsonWriter, value_: MelleVanList?): Unit {
        // A null value throws at once, before anything is written to the writer.
        var value = value_
            ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("countries")
        this.countriesAdapter.toJson(writer, value.countries)
        writer.endObject()
    }

    public override fun toString(): String {
        // The capacity is 21 + 20 ("MelleVanList") + 1 = 42 characters.
        return StringBuilder(42).append("GeneratedJsonAdapter(").append("MelleVanList").append(')').toString()
    }
}
