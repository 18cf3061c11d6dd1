/*
 * Converts between a TorsaVel and its JSON object by hand, mapping the feed's key names onto the
 * model's properties. Reading walks the object once, matches each key against a fixed option
 * table, stores the value in a local and skips unknown keys, and builds the TorsaVel only after
 * the object is closed. Four shared adapters cover all eleven keys: one for the id, one for every
 * string list, one for every nullable string and one for both coordinates.
 */
package de.renmeno.mobile.navigation_shared.logic.camping.torsaVel.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Reads and writes a TorsaVel under the feed's key names. Only guid, coord_long and coord_lat
 * are required; every other key may be absent or null.
 */
class TorsaVelJsonAdapter(moshi: Moshi) : JsonAdapter<TorsaVel>() {
    /**
     * Each name's position here is the index selectName returns, so the when branches in fromJson
     * must follow this order. Adding a key means appending it here and adding a branch for the
     * next index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("guid", "title", "street",
        "imx_streetno", "city", "zipcode", "imxKeyLc_country", "coord_long",
        "coord_lat", "imxtools_pitch_supply_name", "imxtools_pitch_disposal_name")
    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Reused for every list field: titles, street numbers, countries, supply names and disposal
     * names.
     */
    private val titlesAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "titles")
    private val streetAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "street")
    private val longitudeAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "longitude")

    override fun fromJson(reader: JsonReader): TorsaVel {
        var id: String? = null
        var titles: List<String>? = null
        var street: String? = null
        var streetNoList: List<String>? = null
        var city: String? = null
        var zipcode: String? = null
        var countryList: List<String>? = null
        var longitude: Double? = null
        var latitude: Double? = null
        var supply: List<String>? = null
        var disposal: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice is read twice, and the later value replaces the earlier
            // one.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName consumes nothing for an unmatched key, so the value must be
                    // skipped as well as the name to reach the next key.
                    reader.skipValue()
                }
                // A guid that is present but null fails here with unexpectedNull, while a missing
                // guid fails later with missingProperty.
                0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "guid", reader)
                1 -> titles = titlesAdapter.fromJson(reader)
                2 -> street = streetAdapter.fromJson(reader)
                3 -> streetNoList = titlesAdapter.fromJson(reader)
                4 -> city = streetAdapter.fromJson(reader)
                5 -> zipcode = streetAdapter.fromJson(reader)
                6 -> countryList = titlesAdapter.fromJson(reader)
                // Example: {"guid":"a","coord_long":8.5,"coord_lat":49.0} yields a TorsaVel with
                // both coordinates set and every optional field null, whereas an explicit
                // "coord_long":null throws here.
                7 -> longitude = longitudeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude", "coord_long", reader)
                8 -> latitude = longitudeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude", "coord_lat", reader)
                9 -> supply = titlesAdapter.fromJson(reader)
                10 -> disposal = titlesAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Required values are checked only after the whole object is read, because their keys may
        // appear in any order.
        return TorsaVel(
                id = id ?: throw Util.missingProperty("id", "guid", reader),
                titles = titles,
                street = street,
                streetNumbers = streetNoList,
                city = city,
                zipcode = zipcode,
                countries = countryList,
                longitude = longitude ?: throw Util.missingProperty("longitude", "coord_long", reader),
                latitude = latitude ?: throw Util.missingProperty("latitude", "coord_lat", reader),
                supportedWaterSuppliers = supply,
                supportedDisposalTypes = disposal
        )
    }


    /**
     * Writes all eleven keys for every value. A null optional field appears as null or is dropped,
     * depending on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: TorsaVel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("guid")
        idAdapter.toJson(writer, value.id)

        writer.name("title")
        titlesAdapter.toJson(writer, value.titles)

        writer.name("street")
        streetAdapter.toJson(writer, value.street)

        writer.name("imx_streetno")
        titlesAdapter.toJson(writer, value.streetNumbers)

        writer.name("city")
        streetAdapter.toJson(writer, value.city)

        writer.name("zipcode")
        streetAdapter.toJson(writer, value.zipcode)

        writer.name("imxKeyLc_country")
        titlesAdapter.toJson(writer, value.countries)

        writer.name("coord_long")
        longitudeAdapter.toJson(writer, value.longitude)

        writer.name("coord_lat")
        longitudeAdapter.toJson(writer, value.latitude)

        writer.name("imxtools_pitch_supply_name")
        titlesAdapter.toJson(writer, value.getSupportedWaterSuppliers())

        writer.name("imxtools_pitch_disposal_name")
        titlesAdapter.toJson(writer, value.getSupportedDisposalTypes())
        writer.endObject()
    }

    /**
     * Capacity 34 is the exact length of "GeneratedJsonAdapter(TorsaVel)": 21 + 12 + 1.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("TorsaVel").append(')')
    }
}
