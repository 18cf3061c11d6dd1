/*
 * Reads and writes CallInstructions as a JSON object whose three keys equal the property names,
 * and one shared CountryInformationBodyContent adapter handles all three values. The constructor
 * has no defaults, so missing keys simply stay null and no bit mask or reflective constructor is
 * needed.
 */
package de.renmeno.mobile.countryinfocomponent.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class CallInstructionsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CallInstructions>() {
    /**
     * This order fixes the indices 0 to 2 that fromJson matches on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("withinForeignCountry",
            "toForeignCountry", "fromForeignCountry")

    /**
     * A single nested adapter is reused for all three properties because they share one type.
     */
    private val countryInformationBodyContentAdapter: JsonAdapter<CountryInformationBodyContent?> =
            moshi.adapter(CountryInformationBodyContent::class.java, emptySet(),
            "withinForeignCountry")

    /**
     * An empty object still yields a CallInstructions with all three fields null, and a duplicated
     * key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): CallInstructions {
        var withinForeignCountry: CountryInformationBodyContent? = null
        var toForeignCountry: CountryInformationBodyContent? = null
        var fromForeignCountry: CountryInformationBodyContent? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> withinForeignCountry =
                        countryInformationBodyContentAdapter.fromJson(reader)
                1 -> toForeignCountry =
                        countryInformationBodyContentAdapter.fromJson(reader)
                2 -> fromForeignCountry =
                        countryInformationBodyContentAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value leaves the reader at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Named arguments keep each local paired with its property even though all three share one
        // type.
        return CallInstructions(
                withinForeignCountry = withinForeignCountry,
                toForeignCountry = toForeignCountry,
                fromForeignCountry = fromForeignCountry
        )
    }

    /**
     * Throws on a null CallInstructions; null fields are passed to the child adapter rather than
     * left out here.
     */
    override fun toJson(writer: JsonWriter, value_: CallInstructions?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("withinForeignCountry")
        countryInformationBodyContentAdapter.toJson(writer, value_.withinForeignCountry)
        writer.name("toForeignCountry")
        countryInformationBodyContentAdapter.toJson(writer, value_.toForeignCountry)
        writer.name("fromForeignCountry")
        countryInformationBodyContentAdapter.toJson(writer, value_.fromForeignCountry)
        writer.endObject()
    }

    /**
     * 38 is the exact length of "GeneratedJsonAdapter(CallInstructions)".
     */
    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("CallInstructions").append(')') }
}
