/*
 * Converts between AdacPoi objects and JSON objects, mapping eleven JSON keys onto constructor
 * arguments. fromJson walks the object once and uses the index that selectName returns against the
 * options list to pick the target variable. It then checks the three required values and builds
 * the AdacPoi. toJson writes every key in the same order as the options list. Five adapters are
 * taken from the Moshi instance and reused across fields of the same type: two for strings, one
 * for lists of strings, one for doubles and one for lists of opening-hour records.
 */
package de.renmeno.mobile.navigation.business.adacPoi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import de.renmeno.mobile.navigation.business.openinghour.AddressbaseOpeningHoursInformation

/**
 * GeneratedJsonAdapter for [AdacPoi].
 */
internal class AdacPoiJsonAdapter(moshi: Moshi) : JsonAdapter<AdacPoi>() {
    /**
     * Each name's position here is the number matched in fromJson's when branches. For example,
     * "coord_lat" sits at index 8, so inserting a name earlier in this list would shift every
     * later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "guid",
            "title",
            "street",
            "city",
            "zipcode",
            "imxKeyLc_country",
            "imx_streetno",
            "coord_long",
            "coord_lat",
            "imxtoolsN_client_id",
            "openingHoursInformations"
    )

    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    /**
     * Shared by the title, country, street-number and client-id keys. Each of these may be absent
     * or null and then stays null in the result.
     */
    private val titlesAdapter: JsonAdapter<List<String>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "titles")

    private val streetAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "street")

    /**
     * Shared by coord_long and coord_lat, both of which must end up non-null before the AdacPoi
     * can be built.
     */
    private val longitudeAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
            emptySet(), "longitude")

    /**
     * Elements are parsed by whatever adapter Moshi has for AddressbaseOpeningHoursInformation.
     */
    private val openingHoursInformationsAdapter: JsonAdapter<List<AddressbaseOpeningHoursInformation>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, AddressbaseOpeningHoursInformation::class.java),
            emptySet(), "openingHoursInformations")

    override fun fromJson(reader: JsonReader): AdacPoi {
        reader.beginObject()
        var id: String? = null
        var titles: List<String>? = null
        var street: String? = null
        var city: String? = null
        var zipcode: String? = null
        var countries: List<String>? = null
        var streetNumbers: List<String>? = null
        var longitude: Double? = null
        var latitude: Double? = null
        var clientIds: List<String>? = null
        var openingHoursInformations: List<AddressbaseOpeningHoursInformation>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = idAdapter.fromJson(reader)
                    // A JSON null for "guid" fails at once, whereas the other string keys such as
                    // street accept null.
                    if (id == null) throw Util.unexpectedNull("id", "guid", reader)
                }
                1 -> titles = titlesAdapter.fromJson(reader)
                2 -> street = streetAdapter.fromJson(reader)
                // City and zipcode reuse the street adapter because all three are plain strings.
                3 -> city = streetAdapter.fromJson(reader)
                4 -> zipcode = streetAdapter.fromJson(reader)
                5 -> countries = titlesAdapter.fromJson(reader)
                6 -> streetNumbers = titlesAdapter.fromJson(reader)
                7 -> {
                    longitude = longitudeAdapter.fromJson(reader)
                    // The error reports both the Kotlin property name and the JSON key, here
                    // longitude and coord_long.
                    if (longitude == null) throw Util.unexpectedNull("longitude", "coord_long",
                            reader)
                }
                8 -> {
                    latitude = longitudeAdapter.fromJson(reader)
                    if (latitude == null) throw Util.unexpectedNull("latitude", "coord_lat",
                            reader)
                }
                9 -> clientIds = titlesAdapter.fromJson(reader)
                10 -> openingHoursInformations = openingHoursInformationsAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value keeps the reader aligned on the next name, so unknown
                    // keys such as extra server fields do not break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Only guid, coord_long and coord_lat are required. A response lacking any of them throws
        // here after the whole object has been consumed.
        if (id == null) throw Util.missingProperty("id", "guid", reader)
        if (longitude == null) throw Util.missingProperty("longitude", "coord_long", reader)
        if (latitude == null) throw Util.missingProperty("latitude", "coord_lat", reader)
        return AdacPoi(
                id,
                titles,
                street,
                city,
                zipcode,
                countries,
                streetNumbers,
                longitude,
                latitude,
                clientIds,
                openingHoursInformations
        )
    }

    override fun toJson(writer: JsonWriter, value: AdacPoi?) {
        // Null values must be wrapped with nullSafe() by the caller.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Nullable fields are passed to their adapters even when null, so whether those keys
        // appear in the output depends on the writer's null handling.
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
        writer.name("imxtoolsN_client_id")
        titlesAdapter.toJson(writer, value.clientIds)
        writer.name("openingHoursInformations")
        openingHoursInformationsAdapter.toJson(writer, value.openingHoursInformations)
        writer.endObject()
    }

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("AdacPoi").append(')')
    }
}
