/*
 * Converts GasStationPriceData to and from a JSON object with the keys type, value, provider and
 * date, all required and non-null. Each value is decoded by a delegate adapter obtained from
 * Moshi, so how the enums and ZonedDateTime look in JSON depends on the adapters registered there.
 * Unknown keys are skipped, a repeated key keeps its last value, and an explicit null or a missing
 * key throws.
 */
package de.renmeno.mobile.navigation.business.gasstation

import fuel.FuelType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.threeten.bp.ZonedDateTime

class GasStationPriceDataJsonAdapter(moshi: Moshi) : JsonAdapter<GasStationPriceData>() {
    /**
     * Each name's index in this list is the when branch it selects in fromJson, so the order must
     * match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "value", "provider",
            "date")
    private val fuelTypeAdapter: JsonAdapter<FuelType> = moshi.adapter(FuelType::class.java,
            emptySet(), "type")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "value")
    private val fuelProviderAdapter: JsonAdapter<FuelProvider> = moshi.adapter(FuelProvider::class.java,
            emptySet(), "provider")
    private val zonedDateTimeAdapter: JsonAdapter<ZonedDateTime> = moshi.adapter(ZonedDateTime::class.java,
            emptySet(), "date")
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("GasStationPriceData").append(')') }

    /**
     * Null checks happen per key as each value is read. Missing-key checks run after endObject in
     * constructor-argument order, so an object holding only value reports type as missing.
     */
    override fun fromJson(reader: JsonReader): GasStationPriceData {
        reader.beginObject()
        var type: FuelType? = null
        var value: Int? = null
        var provider: FuelProvider? = null
        var date: ZonedDateTime? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = fuelTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> value = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("value__", "value", reader)
                2 -> provider = fuelProviderAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("provider", "provider", reader)
                3 -> date = zonedDateTimeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("date", "date", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Errors for the value key name the property as value__.
        return GasStationPriceData(
                type = type ?: throw Util.missingProperty("type", "type", reader),
                value = value ?: throw Util.missingProperty("value__", "value", reader),
                provider = provider ?: throw Util.missingProperty("provider", "provider",
                        reader),
                date = date ?: throw Util.missingProperty("date", "date", reader)
        )
    }

    /**
     * Rejects a null value, then writes the four keys in the same order fromJson reads them.
     */
    override fun toJson(writer: JsonWriter, value_: GasStationPriceData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("type")
        fuelTypeAdapter.toJson(writer, value_.type)
        writer.name("value")
        intAdapter.toJson(writer, value_.value)
        writer.name("provider")
        fuelProviderAdapter.toJson(writer, value_.provider)
        writer.name("date")
        zonedDateTimeAdapter.toJson(writer, value_.date)
        writer.endObject()
    }
}
