/*
 * Converts CurrencyInfo objects to and from JSON objects through Moshi, using six fixed keys.
 * Reading walks the object once and matches each key against the prebuilt options table. It then
 * routes the value to a shared string, boxed integer or boxed double adapter. Any field whose key
 * is absent stays null, and unknown keys are skipped. Writing emits the same six keys in a fixed
 * order through the same adapters.
 */
package de.renmeno.mobile.countryinfocomponent.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CurrencyInfoJsonAdapter(moshi: Moshi) : JsonAdapter<CurrencyInfo>() {
    /**
     * The positions in this list are the indices that selectName returns, so the when branches in
     * fromJson must stay in the same order as this list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name",
        "fractionName", "symbol", "exchangeLot", "rateEurToLot", "rateLotToEur")
    /**
     * One adapter serves name, fractionName and symbol; the label argument only names the first of
     * them.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    /**
     * The boxed Integer type lets a JSON null or a missing key be held as a Kotlin null.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "exchangeLot")

    private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet(), "rateEurToLot")

    override fun toString(): String = "GeneratedJsonAdapter(${"CurrencyInfo"})"

    override fun fromJson(reader: JsonReader): CurrencyInfo {
        var name: String? = null
        var fractionName: String? = null
        var symbol: String? = null
        var exchangeLot: Int? = null
        var rateEurToLot: Double? = null
        var rateLotToEur: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value. No field is required, so an empty
            // object yields a CurrencyInfo with every argument null.
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader)
                1 -> fractionName = stringAdapter.fromJson(reader)
                2 -> symbol = stringAdapter.fromJson(reader)
                3 -> exchangeLot = integerAdapter.fromJson(reader)
                4 -> rateEurToLot = doubleAdapter.fromJson(reader)
                5 -> rateLotToEur = doubleAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CurrencyInfo(
            name,
            fractionName,
            symbol,
            exchangeLot,
            rateEurToLot,
            rateLotToEur
        )
    }

    override fun toJson(writer: JsonWriter, value: CurrencyInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("fractionName")
        stringAdapter.toJson(writer, value.fractionName)
        writer.name("symbol")
        stringAdapter.toJson(writer, value.symbol)
        writer.name("exchangeLot")
        integerAdapter.toJson(writer, value.exchangeLot)
        writer.name("rateEurToLot")
        doubleAdapter.toJson(writer, value.rateEurToLot)
        writer.name("rateLotToEur")
        doubleAdapter.toJson(writer, value.rateLotToEur)
        writer.endObject()
    }
}
