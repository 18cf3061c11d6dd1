/*
 * Converts between a JSON object with fixed backend key names and ChargingPoi, and maps each key
 * to a property with a different name. fromJson finds each key's index in the options table and
 * stores the value in a local. It builds the object only after the whole JSON object is read and
 * the three required values are checked. toJson writes every property back under the key it is
 * read from, so toJson output can be read by fromJson. A few shared delegate adapters serve all
 * properties of the same type.
 */
package de.renmeno.mobile.navigation_shared.logic.charging

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Uses the Moshi instance only to look up delegate adapters once, in the constructor; reads and
 * writes keep no state in fields.
 */
class ChargingPoiJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ChargingPoi>() {
    /**
     * A name's position in this list is the index selectName returns and the when branches in
     * fromJson switch on; for example "coord_lat" is 8 and fills latitude. Inserting or reordering
     * a name shifts every branch after it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("guid", "title", "street",
        "city", "zipcode", "imxKeyLc_country", "imx_streetno", "coord_long", "coord_lat",
        "imxtools_chargingstation_operator",
        "imxtoolsN_chargingstation_connection_count",
        "imxtools_chargingstation_connection_chargingconntype",
        "imxtools_chargingstation_evs_id",
        "imxtoolsF_chargingstation_connection_powerKw",
        "imxtools_chargingstation_access_type_name",
        "imxtools_chargingstation_access_title")

    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    /**
     * One List<String> adapter serves the title, country, street number, operator, plug type,
     * charger id and both access keys.
     */
    private val titlesAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "titles")

    /**
     * Also used for city and zipcode; its type is nullable because those properties may be absent
     * or null.
     */
    private val streetAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "street")

    /**
     * Serves both coord_long and coord_lat, which are both required and null-checked in fromJson.
     */
    private val longitudeAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
        emptySet(), "longitude")

    /**
     * The element type is the boxed Integer because list elements are objects;
     * chargerPowersAdapter does the same with Float.
     */
    private val connectionCountsAdapter: JsonAdapter<List<Int>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
            emptySet(), "connectionCounts")

    private val chargerPowersAdapter: JsonAdapter<List<Float>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Float::class.javaObjectType),
            emptySet(), "chargerPowers")

    /**
     * Accepts keys in any order and skips unknown ones; if a key repeats, the later value wins
     * because each branch just reassigns its local.
     */
    override fun fromJson(reader: JsonReader): ChargingPoi {
        // Each local starts as null, meaning its key has not been seen yet; for the optional
        // properties that null goes straight into ChargingPoi.
        var id: String? = null
        var titles: List<String>? = null
        var street: String? = null
        var zipcode: String? = null
        var city: String? = null
        var countries: List<String>? = null
        var streetNumbers: List<String>? = null
        var longitude: Double? = null
        var latitude: Double? = null
        var operators: List<String>? = null
        var connectionCounts: List<Int>? = null
        var plugTypes: List<String>? = null
        var chargerIds: List<String>? = null
        var chargerPowers: List<Float>? = null
        var paymentTypes: List<String>? = null
        var accessNames: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = idAdapter.fromJson(reader)
                    // An explicit JSON null for a required key fails at once with the reader's
                    // path, before the rest of the object is read.
                    if (id == null) {
                        throw Util.unexpectedNull("id",
                            "guid", reader)
                    }
                }
                1 -> {
                    titles = titlesAdapter.fromJson(reader)
                }
                2 -> {
                    street = streetAdapter.fromJson(reader)
                }
                3 -> {
                    city = streetAdapter.fromJson(reader)
                }
                4 -> {
                    zipcode = streetAdapter.fromJson(reader)
                }
                5 -> {
                    countries = titlesAdapter.fromJson(reader)
                }
                6 -> {
                    streetNumbers = titlesAdapter.fromJson(reader)
                }
                7 -> {
                    longitude = longitudeAdapter.fromJson(reader)
                    if (longitude == null) {
                        throw Util.unexpectedNull("longitude",
                            "coord_long", reader)
                    }
                }
                8 -> {
                    latitude = longitudeAdapter.fromJson(reader)
                    if (latitude == null) {
                        throw Util.unexpectedNull("latitude",
                            "coord_lat", reader)
                    }
                }
                9 -> {
                    operators = titlesAdapter.fromJson(reader)
                }
                10 -> {
                    connectionCounts = connectionCountsAdapter.fromJson(reader)
                }
                11 -> {
                    plugTypes = titlesAdapter.fromJson(reader)
                }
                12 -> {
                    chargerIds = titlesAdapter.fromJson(reader)
                }
                13 -> {
                    chargerPowers = chargerPowersAdapter.fromJson(reader)
                }
                14 -> {
                    paymentTypes = titlesAdapter.fromJson(reader)
                }
                15 -> {
                    accessNames = titlesAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // These checks run after endObject, so a required key that is absent, rather than null, is
        // reported only once the object is fully read. For example, an object with guid and
        // coord_long but no coord_lat fails here, naming latitude.
        if (id == null) {
            throw Util.missingProperty("id", "guid", reader)
        }
        if (longitude == null) {
            throw Util.missingProperty("longitude", "coord_long",
                reader)
        }
        if (latitude == null) {
            throw Util.missingProperty("latitude", "coord_lat",
                reader)
        }
        return ChargingPoi(
            id = id,
            titles = titles,
            street = street,
            city = city,
            zipcode = zipcode,
            countries = countries,
            streetNumbers = streetNumbers,
            longitude = longitude,
            latitude = latitude,
            operators = operators,
            connectionCounts = connectionCounts,
            plugTypes = plugTypes,
            chargerIds = chargerIds,
            chargerPowers = chargerPowers,
            paymentTypes = paymentTypes,
            accessNames = accessNames
        )
    }

    /**
     * Writes all sixteen keys in a fixed order, including those whose property is null.
     */
    override fun toJson(writer: JsonWriter, value: ChargingPoi?) {
        if (value == null) {
            // Only a null ChargingPoi itself is refused here; wrapping the adapter with nullSafe()
            // is what lets a null be written.
            throw NullPointerException("value_ was null! Wrap in " +
                    ".nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("guid")
        idAdapter.toJson(writer, value.id)
        writer.name("title")
        titlesAdapter.toJson(writer, value.titles)
        writer.name("street")
        streetAdapter.toJson(writer, value.street)
        writer.name("city")
        streetAdapter.toJson(writer, value.city)
        writer.name("zipcode")
        streetAdapter.toJson(writer, value.zipcode)
        writer.name("imxKeyLc_country")
        titlesAdapter.toJson(writer, value.countries)
        writer.name("imx_streetno")
        titlesAdapter.toJson(writer, value.streetNumbers)
        writer.name("coord_long")
        longitudeAdapter.toJson(writer, value.longitude)
        writer.name("coord_lat")
        longitudeAdapter.toJson(writer, value.latitude)
        writer.name("imxtools_chargingstation_operator")
        titlesAdapter.toJson(writer, value.operators)
        writer.name("imxtoolsN_chargingstation_connection_count")
        connectionCountsAdapter.toJson(writer, value.connectionCounts)
        writer.name("imxtools_chargingstation_connection_chargingconntype")
        titlesAdapter.toJson(writer, value.plugTypes)
        writer.name("imxtools_chargingstation_evs_id")
        titlesAdapter.toJson(writer, value.chargerIds)
        writer.name("imxtoolsF_chargingstation_connection_powerKw")
        chargerPowersAdapter.toJson(writer, value.chargerPowers)
        // paymentTypes goes under the access type name key and accessNames under the access title
        // key, the same mapping fromJson uses.
        writer.name("imxtools_chargingstation_access_type_name")
        titlesAdapter.toJson(writer, value.paymentTypes)
        writer.name("imxtools_chargingstation_access_title")
        titlesAdapter.toJson(writer, value.accessNames)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 33 is exactly the label length: 21 characters of prefix, 11 for
        // ChargingPoi and 1 for the closing parenthesis.
        return StringBuilder(33)
            .append("GeneratedJsonAdapter(").append("ChargingPoi").append(')')
            .toString()
    }
}
