/*
 * Converts between JSON objects and GasStationPriceData, with all four keys "type", "value",
 * "provider" and "date" required and non-null. Each field is read through its own adapter taken
 * from the Moshi instance, so the JSON form of the enums and of ZonedDateTime is whatever those
 * adapters define. A key set to JSON null fails with Util.unexpectedNull, and a key never seen
 * fails with Util.missingProperty after the object closes.
 */
package de.renmeno.mobile.navigation_shared.logic.gasStation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import fuel.FuelPrice
import fuel.FuelType
import org.threeten.bp.ZonedDateTime

internal class GasStationPriceDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GasStationPriceData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("${"type"}",
        "${"value"}", "${"provider"}", "${"date"}")

    private val typeAdapter: JsonAdapter<FuelType> = moshi.adapter(FuelType::class
        .java, emptySet(), "type")

    /**
     * In Kotlin, Int::class.java is the primitive int class, so Moshi supplies its int adapter.
     */
    private val valueAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "value")

    private val providerAdapter: JsonAdapter<FuelPrice> = moshi.adapter(
        FuelPrice::class.java, emptySet(), "provider")

    private val dateAdapter: JsonAdapter<ZonedDateTime> = moshi.adapter(ZonedDateTime::class
        .java, emptySet(), "date")

    /**
     * 41 is the length of "GeneratedJsonAdapter(GasStationPriceData)": 21 + 19 + 1.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("GasStationPriceData").append(')')
    }

    override fun fromJson(reader: JsonReader): GasStationPriceData {
        var type: FuelType? = null
        // Errors report this property as "value__" and its key as "value".
        var value_: Int? = null
        var provider: FuelPrice? = null
        var date: ZonedDateTime? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = typeAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("type", "type", reader)
                }
                1 -> {
                    value_ = valueAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("value__", "value", reader)
                }
                2 -> {
                    provider = providerAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("provider", "provider", reader)
                }
                3 -> {
                    date = dateAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("date", "date", reader)
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in the order type, value, provider, date, and only the first
        // missing one is reported.
        return GasStationPriceData(type ?:
                throw Util.missingProperty("type", "type", reader), value_ ?:
                throw Util.missingProperty("value__", "value", reader), provider ?:
                throw Util.missingProperty("provider", "provider", reader), date ?:
                throw Util.missingProperty("date", "date", reader))
    }

    override fun toJson(writer: JsonWriter, value: GasStationPriceData?) {
        if (value == null) {
            // Null values are refused; wrap the adapter with nullSafe() to write JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.name("value")
        valueAdapter.toJson(writer, value.value)
        writer.name("provider")
        providerAdapter.toJson(writer, value.provider)
        writer.name("date")
        dateAdapter.toJson(writer, value.date)
        writer.endObject()
    }
}
