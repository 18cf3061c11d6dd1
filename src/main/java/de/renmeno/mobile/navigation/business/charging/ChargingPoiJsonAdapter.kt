/*
 * Converts charging POI list entries between JSON and ChargingPoi using Moshi. fromJson reads the
 * object's keys one at a time, resolves each against a sixteen-entry options table and passes the
 * value to one of six adapters fetched from Moshi at construction. One list-of-strings adapter is
 * reused for most array fields. Only guid, coord_long and coord_lat are required; every other
 * field is nullable and stays null when its key is absent. toJson writes all sixteen keys under
 * the same names, so its output reads back through fromJson.
 */
package de.renmeno.mobile.navigation.business.charging

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ChargingPoiJsonAdapter(moshi: Moshi) : JsonAdapter<ChargingPoi>() {
    /**
     * fromJson's when branches depend on this order; for example, "coord_lat" is index 8 and fills
     * latitude. Many JSON names carry prefixes and differ from the property names they map to, so
     * a rename here must be mirrored in toJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("guid", "title", "street", "city", "zipcode", "imxKeyLc_country", "imx_streetno", "coord_long", "coord_lat", "imxtools_chargingstation_operator", "imxtoolsN_chargingstation_connection_count", "imxtools_chargingstation_connection_chargingconntype", "imxtools_chargingstation_evs_id", "imxtoolsF_chargingstation_connection_powerKw", "imxtools_chargingstation_access_type_name", "imxtools_chargingstation_access_title")
    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Typed List<String> and reused for title, imxKeyLc_country, imx_streetno, the operator,
     * connection type and evs id keys, and both access keys. The name given here serves only for
     * diagnostics.
     */
    private val titlesAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, String::class.java), emptySet(), "titles")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "street")
    /**
     * Double::class.java is Kotlin's primitive double class, so the adapter is looked up for the
     * primitive type.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "longitude")
    /**
     * javaObjectType gives the boxed Integer class, which a generic List element type needs; the
     * Float list below uses the same form.
     */
    private val connectionCountsAdapter: JsonAdapter<List<Int>> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, Int::class.javaObjectType), emptySet(), "connectionCounts")
    private val chargerPowersAdapter: JsonAdapter<List<Float>> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, Float::class.javaObjectType), emptySet(), "chargerPowers")
    /**
     * Example: {"guid":"a1","coord_long":8.4,"coord_lat":49.0,"city":"X"} yields a ChargingPoi
     * with those four values set and every list null, and any unknown keys in between are skipped.
     */
    override fun fromJson(reader: JsonReader): ChargingPoi {
        var poiId: String? = null
        var titles: List<String>? = null
        var street: String? = null
        var city: String? = null
        var zipcode: String? = null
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
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    poiId = idAdapter.fromJson(reader)
                    // A guid key present with JSON null fails here, naming the property id and the
                    // JSON key guid.
                    if (poiId == null) {
                        throw Util.unexpectedNull("id", "guid", reader)
                    }
                }
                1 -> {
                    // Here title is an array of strings and may be null, unlike the detail record,
                    // where it is a required map.
                    titles = titlesAdapter.fromJson(reader)
                }
                2 -> {
                    street = stringAdapter.fromJson(reader)
                }
                3 -> {
                    city = stringAdapter.fromJson(reader)
                }
                4 -> {
                    zipcode = stringAdapter.fromJson(reader)
                }
                5 -> {
                    countries = titlesAdapter.fromJson(reader)
                }
                6 -> {
                    streetNumbers = titlesAdapter.fromJson(reader)
                }
                7 -> {
                    // Coordinates are required; a null value fails at once instead of defaulting
                    // to zero.
                    longitude = doubleAdapter.fromJson(reader)
                    if (longitude == null) {
                        throw Util.unexpectedNull("longitude", "coord_long", reader)
                    }
                }
                8 -> {
                    latitude = doubleAdapter.fromJson(reader)
                    if (latitude == null) {
                        throw Util.unexpectedNull("latitude", "coord_lat", reader)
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
            }
        }
        reader.endObject()
        // Required keys that never appeared fail here, after endObject. For example, an entry with
        // guid and coord_long but no coord_lat throws missingProperty for latitude.
        if (poiId == null) {
            throw Util.missingProperty("id", "guid", reader)
        }
        if (longitude == null) {
            throw Util.missingProperty("longitude", "coord_long", reader)
        }
        if (latitude == null) {
            throw Util.missingProperty("latitude", "coord_lat", reader)
        }
        // Arguments are positional, so this order must match ChargingPoi's constructor.
        return ChargingPoi(
            poiId, titles, street, city, zipcode, 
                    countries, streetNumbers, longitude, 
                    latitude, operators, connectionCounts, 
                    plugTypes,
            chargerIds,
            chargerPowers,
            paymentTypes,
            accessNames
        )
    }

    override fun toJson(writer: JsonWriter, value_: ChargingPoi?) {
        // Writing null is rejected; a nullable value must go through nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order and spelling as the options table, and each list
        // field goes through the same adapter that fromJson used.
        writer.beginObject()
        writer.name("guid")
        idAdapter.toJson(writer, value_.id)
        writer.name("title")
        titlesAdapter.toJson(writer, value_.titles)
        writer.name("street")
        stringAdapter.toJson(writer, value_.street)
        writer.name("city")
        stringAdapter.toJson(writer, value_.city)
        writer.name("zipcode")
        stringAdapter.toJson(writer, value_.zipcode)
        writer.name("imxKeyLc_country")
        titlesAdapter.toJson(writer, value_.countries)
        writer.name("imx_streetno")
        titlesAdapter.toJson(writer, value_.streetNumbers)
        writer.name("coord_long")
        doubleAdapter.toJson(writer, value_.longitude)
        writer.name("coord_lat")
        doubleAdapter.toJson(writer, value_.latitude)
        writer.name("imxtools_chargingstation_operator")
        titlesAdapter.toJson(writer, value_.operators)
        writer.name("imxtoolsN_chargingstation_connection_count")
        connectionCountsAdapter.toJson(writer, value_.connectionCounts)
        writer.name("imxtools_chargingstation_connection_chargingconntype")
        titlesAdapter.toJson(writer, value_.plugTypes)
        writer.name("imxtools_chargingstation_evs_id")
        titlesAdapter.toJson(writer, value_.chargerIds)
        writer.name("imxtoolsF_chargingstation_connection_powerKw")
        chargerPowersAdapter.toJson(writer, value_.chargerPowers)
        writer.name("imxtools_chargingstation_access_type_name")
        titlesAdapter.toJson(writer, value_.paymentTypes)
        writer.name("imxtools_chargingstation_access_title")
        titlesAdapter.toJson(writer, value_.accessNames)
        writer.endObject()
    }

    /**
     * Returns GeneratedJsonAdapter(ChargingPoi), built in a StringBuilder presized to that label's
     * length.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(ChargingPoi)".length.let { StringBuilder(it).apply { append("GeneratedJsonAdapter(").append("ChargingPoi").append(')') }.toString() }
    }
}
