/*
 * Reads and writes one CountryCode through Moshi, sending all three fields through a single string
 * adapter. fromJson starts each field at null and sets it only when its key appears, so no key is
 * required and a missing one stays null. toJson writes all three keys in a fixed order and throws
 * on a null CountryCode.
 */
package de.renmeno.mobile.countryinfocomponent

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CountryCodeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CountryCode>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "APICountryCode",
        "ISO2",
        "flag"
    )

    /**
     * One adapter serves APICountryCode, ISO2 and flag, since all three are String?.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "adacInternalCode"
    )

    override fun fromJson(reader: JsonReader): CountryCode {
        var adacInternalCode: String? = null
        var iso2: String? = null
        var flag: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // The options order fixes the indices: 0 for APICountryCode, 1 for ISO2 and 2 for
            // flag.
            when (reader.selectName(options)) {
                0 -> adacInternalCode = stringAdapter.fromJson(reader)
                1 -> iso2 = stringAdapter.fromJson(reader)
                2 -> flag = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unrecognized names and their values are skipped, so extra JSON keys do not
                    // make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return CountryCode(
            adacInternalCode = adacInternalCode,
            iso2 = iso2,
            flag = flag
        )
    }

    /**
     * Nullable fields are passed to the string adapter as they are, with no check here.
     */
    fun writeCode(writer: JsonWriter, code: CountryCode?) {
        if (code == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("APICountryCode")
        stringAdapter.toJson(writer, code.adacInternalCode)
        writer.name("ISO2")
        stringAdapter.toJson(writer, code.iso2)
        writer.name("flag")
        stringAdapter.toJson(writer, code.flag)
        writer.endObject()
    }

    override fun toJson(writer: JsonWriter, value: CountryCode?) =
        writeCode(writer, value)

    /**
     * 33 is the exact length: 21 + 11 + 1.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("CountryCode").append(')')
    }
}
