/*
 * Maps FuelEntry to and from a JSON object with the keys name, localName, priceLocalCurrency and
 * octan. Reading routes each recognised key, by its options index, to a string or boxed double
 * adapter and skips any other key. It then builds the entry with null for whatever key did not
 * appear. Writing emits all four keys in that order.
 */
package de.renmeno.mobile.countryinfocomponent.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FuelEntryJsonAdapter(moshi: Moshi) : JsonAdapter<FuelEntry>() {
    /**
     * The index order here must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name",
        "localName", "priceLocalCurrency", "octan")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    /**
     * The boxed Double lets a missing or null price stay null instead of becoming 0.0.
     */
    private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet(), "priceLocalCurrency")

    override fun toString(): String = "GeneratedJsonAdapter(${"FuelEntry"})"

    override fun fromJson(reader: JsonReader): FuelEntry {
        var name: String? = null
        var localName: String? = null
        var priceLocalCurrency: Double? = null
        var octan: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader)
                1 -> localName = stringAdapter.fromJson(reader)
                2 -> priceLocalCurrency = doubleAdapter.fromJson(reader)
                3 -> octan = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FuelEntry(
            name,
            localName,
            priceLocalCurrency,
            octan
        )
    }

    /**
     * Null properties are passed to the adapters like any other value, so the writer's
     * serializeNulls setting decides whether those keys appear.
     */
    override fun toJson(writer: JsonWriter, value: FuelEntry?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("localName")
        stringAdapter.toJson(writer, value.localName)
        writer.name("priceLocalCurrency")
        doubleAdapter.toJson(writer, value.priceLocalCurrency)
        writer.name("octan")
        stringAdapter.toJson(writer, value.octan)
        writer.endObject()
    }
}
