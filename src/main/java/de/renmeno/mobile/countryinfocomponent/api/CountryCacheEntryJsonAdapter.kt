/*
 * Converts CountryCacheEntry to and from a JSON object with "countryInfo" and "instant", passing
 * each value to the adapter Moshi supplies for its type. Both properties are non-null and have no
 * defaults, so fromJson needs no default mask or reflective constructor. Instead, it fails on an
 * explicit null or a missing key.
 */
package de.renmeno.mobile.countryinfocomponent.api

import com.squareup.moshi.internal.Util
import org.threeten.bp.Instant
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CountryCacheEntryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CountryCacheEntry>() {
    
    private val options: JsonReader.Options = JsonReader.Options.of("countryInfo", "instant")

    private val countryInfoAdapter: JsonAdapter<SimpleCountryInfo> =
        moshi.adapter<SimpleCountryInfo>(SimpleCountryInfo::class.java, emptySet(),
            "countryInfo")

    private val instantAdapter: JsonAdapter<Instant> = moshi.adapter<Instant>(Instant::class.java,
            emptySet(), "instant")

    override fun fromJson(reader: JsonReader): CountryCacheEntry {
        var countryInfo: SimpleCountryInfo? = null
        var instant: Instant? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    countryInfo = countryInfoAdapter.fromJson(reader)
                    // A JSON null here fails at once, because the property cannot hold null.
                    if (countryInfo == null) {
                        throw Util.unexpectedNull("countryInfo", "countryInfo", reader)
                    }
                }
                1 -> {
                    instant = instantAdapter.fromJson(reader)
                    if (instant == null) {
                        throw Util.unexpectedNull("instant", "instant", reader)
                    }
                }
                -1 -> {
                    // Unknown keys are skipped, and if a key repeats, the last value wins.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the object leaves its local null, which fails here. For example, an
        // object with only "countryInfo" throws for "instant".
        return CountryCacheEntry(
            countryInfo = countryInfo ?: throw Util.missingProperty("countryInfo", "countryInfo", reader),
            instant = instant ?: throw Util.missingProperty("instant", "instant", reader))
    }

    override fun toJson(writer: JsonWriter, value_: CountryCacheEntry?) {
        // Null entries are rejected. Wrapping this adapter with nullSafe() writes JSON null
        // instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("countryInfo")
        countryInfoAdapter.toJson(writer, value_.countryInfo)
        writer.name("instant")
        instantAdapter.toJson(writer, value_.instant)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("CountryCacheEntry").append(')')
        }
}
