/*
 * Converts between a Campsite and a flat JSON object whose keys are the strings in options, using
 * Moshi. fromJson reads keys in any order into local variables, matching each key by its index in
 * options, and builds the Campsite only after the object is closed. toJson writes every property
 * back under the same keys in a fixed order. Seven adapter fields are shared by properties of the
 * same Kotlin type, so several keys pass through one adapter. Only id, longitude and latitude are
 * required; every other property may be absent or null.
 */
package de.renmeno.mobile.navigation_shared.logic.camping.campsite.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * All adapters are resolved once, in the constructor, so fromJson and toJson do no adapter lookups
 * of their own.
 */
class CampsiteJsonAdapter(moshi: Moshi) : JsonAdapter<Campsite>() {
    /**
     * The index of each key here is what selectName returns, and the when branches in fromJson
     * rely on that position. Inserting or reordering a key without renumbering the branches would
     * send values into the wrong variable. A key not listed here yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("guid", "title", "street",
            "imx_streetno", "city", "zipcode", "imxKeyLc_country", "coord_long", "coord_lat",
            "imxNSort_campsite_number_of_ratings", "imxFSort_campsite_rating",
            "imxFSort_campsite_adac_classification",
            "imxtoolsN_campsite_wifi_available", "imxtoolsN_campsite_near_beach",
            "imxtoolsN_campsite_swimming_pool_available",
            "imxtoolsN_campsite_dogs_allowed", "imxtoolsN_campsite_restaurant_available",
            "imxtoolsN_campsite_bread_service_available",
            "imxtoolsN_campsite_shopping_available",
            "imxtoolsN_campsite_activities_for_children",
            "imxtoolsN_campsite_campcard")

    /**
     * Moshi picks an adapter by type and annotations; the name argument only labels the lookup and
     * does not limit which properties may use the adapter.
     */
    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    /**
     * Shared by title, imx_streetno and imxKeyLc_country, each read as a nullable list of strings.
     */
    private val titlesAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
                emptySet(), "titles")

    /**
     * Shared by street, city and zipcode, each a nullable string.
     */
    private val streetAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "street")

    /**
     * Reads both coordinates. Longitude and latitude are required, so a JSON null for either key
     * is rejected in fromJson.
     */
    private val longitudeAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
            emptySet(), "longitude")

    /**
     * Int::class.javaObjectType requests the boxed Integer type, so a JSON null can come back as a
     * Kotlin null instead of failing as a primitive would.
     */
    private val numOfRatingsAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "numOfRatings")

    /**
     * Shared by the user rating and the ADAC classification, both boxed doubles that may be null.
     */
    private val userRatingAdapter: JsonAdapter<Double?> =
            moshi.adapter(Double::class.javaObjectType,
            emptySet(), "userRating")

    /**
     * One adapter decodes all nine imxtoolsN keys into IntArrayBoolean. How each JSON value
     * becomes the flag is decided by the adapter Moshi finds for that type.
     */
    private val wifiAvailableAdapter: JsonAdapter<IntArrayBoolean?> =
        moshi.adapter(IntArrayBoolean::class.java,
            emptySet(), "wifiAvailable")

    /**
     * A key that appears twice overwrites its earlier value, so the last occurrence wins. Required
     * fields are checked in two places: a key that is present with a null value throws
     * unexpectedNull at once, and a key that is absent throws missingProperty after endObject.
     */
    override fun fromJson(reader: JsonReader): Campsite {
        // Each local starts as null to mean "not seen yet"; for optional fields, null is also the
        // final value when the key is absent.
        var id: String? = null
        var titles: List<String>? = null
        var street: String? = null
        var streetNo: List<String>? = null
        var city: String? = null
        var zipcode: String? = null
        var country: List<String>? = null
        var longitude: Double? = null
        var latitude: Double? = null
        var numOfRatings: Int? = null
        var userRating: Double? = null
        var adacRating: Double? = null
        var wifiAvailable: IntArrayBoolean? = null
        var nearBeachAvailable: IntArrayBoolean? = null
        var swimmingPoolAvailable: IntArrayBoolean? = null
        var dogsAllowed: IntArrayBoolean? = null
        var restaurantAvailable: IntArrayBoolean? = null
        var breadServiceAvailable: IntArrayBoolean? = null
        var shoppingAvailable: IntArrayBoolean? = null
        var activitiesForChildren: IntArrayBoolean? = null
        var campCardPreferred: IntArrayBoolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Example: {"guid": null} fails here, and the error names the property id and the
                // JSON key guid.
                0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                    "guid", reader)
                1 -> titles = titlesAdapter.fromJson(reader)
                2 -> street = streetAdapter.fromJson(reader)
                3 -> streetNo = titlesAdapter.fromJson(reader)
                4 -> city = streetAdapter.fromJson(reader)
                5 -> zipcode = streetAdapter.fromJson(reader)
                6 -> country = titlesAdapter.fromJson(reader)
                7 -> longitude = longitudeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "longitude", "coord_long", reader)
                8 -> latitude = longitudeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "latitude", "coord_lat", reader)
                9 -> numOfRatings = numOfRatingsAdapter.fromJson(reader)
                10 -> userRating = userRatingAdapter.fromJson(reader)
                11 -> adacRating = userRatingAdapter.fromJson(reader)
                12 -> wifiAvailable = wifiAvailableAdapter.fromJson(reader)
                13 -> nearBeachAvailable = wifiAvailableAdapter.fromJson(reader)
                14 -> swimmingPoolAvailable = wifiAvailableAdapter.fromJson(reader)
                15 -> dogsAllowed = wifiAvailableAdapter.fromJson(reader)
                16 -> restaurantAvailable = wifiAvailableAdapter.fromJson(reader)
                17 -> breadServiceAvailable = wifiAvailableAdapter.fromJson(reader)
                18 -> shoppingAvailable = wifiAvailableAdapter.fromJson(reader)
                19 -> activitiesForChildren = wifiAvailableAdapter.fromJson(reader)
                20 -> campCardPreferred = wifiAvailableAdapter.fromJson(reader)
                -1 -> {
                    // An unknown key is skipped together with its value, name first, so extra
                    // fields in the input do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The missing-property checks below run only after the whole object has been consumed.
        reader.endObject()
        // Example: an object holding only guid and coord_long throws missingProperty for latitude.
        // One holding guid, coord_long and coord_lat yields a Campsite whose other fields are all
        // null.
        return Campsite(
                id = id ?: throw Util.missingProperty("id", "guid", reader),
                titles = titles,
                street = street,
                streetNumbers = streetNo,
                city = city,
                zipcode = zipcode,
                countries = country,
                longitude = longitude ?: throw Util.missingProperty("longitude",
                "coord_long", reader),
                latitude = latitude ?: throw Util.missingProperty("latitude",
                "coord_lat", reader),
                numOfRatings = numOfRatings,
                userRating = userRating,
                adacClassificationRating = adacRating,
                wifiAvailable = wifiAvailable,
                nearBeach = nearBeachAvailable,
                swimmingPoolAvailable = swimmingPoolAvailable,
                petsAllowed = dogsAllowed,
                restaurantAvailable = restaurantAvailable,
                breadServiceAvailable = breadServiceAvailable,
                shoppingAvailable = shoppingAvailable,
                activitiesForChildren = activitiesForChildren,
                campcard = campCardPreferred
        )
    }

    /**
     * Writes all 21 keys every time, in the order of options, even for null properties. Whether a
     * null appears in the output depends on the writer's null-serialization setting.
     */
    override fun toJson(writer: JsonWriter, value: Campsite?) {
        // Only a null Campsite itself is refused here; null properties inside a Campsite are
        // handled by their adapters below.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write " +
                    "nullable values.")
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
        writer.name("imxNSort_campsite_number_of_ratings")
        numOfRatingsAdapter.toJson(writer, value.numOfRatings)
        writer.name("imxFSort_campsite_rating")
        userRatingAdapter.toJson(writer, value.userRating)
        writer.name("imxFSort_campsite_adac_classification")
        userRatingAdapter.toJson(writer, value.adacClassificationRating)
        writer.name("imxtoolsN_campsite_wifi_available")
        wifiAvailableAdapter.toJson(writer, value.wifiAvailable)
        writer.name("imxtoolsN_campsite_near_beach")
        wifiAvailableAdapter.toJson(writer, value.nearBeach)
        writer.name("imxtoolsN_campsite_swimming_pool_available")
        wifiAvailableAdapter.toJson(writer, value.swimmingPoolAvailable)
        writer.name("imxtoolsN_campsite_dogs_allowed")
        wifiAvailableAdapter.toJson(writer, value.petsAllowed)
        writer.name("imxtoolsN_campsite_restaurant_available")
        wifiAvailableAdapter.toJson(writer, value.restaurantAvailable)
        writer.name("imxtoolsN_campsite_bread_service_available")
        wifiAvailableAdapter.toJson(writer, value.breadServiceAvailable)
        writer.name("imxtoolsN_campsite_shopping_available")
        wifiAvailableAdapter.toJson(writer, value.shoppingAvailable)
        writer.name("imxtoolsN_campsite_activities_for_children")
        wifiAvailableAdapter.toJson(writer, value.activitiesForChildren)
        writer.name("imxtoolsN_campsite_campcard")
        wifiAvailableAdapter.toJson(writer, value.campcard)
        writer.endObject()
    }

    /**
     * The initial capacity of 30 equals the length of "GeneratedJsonAdapter(Campsite)".
     */
    override fun toString(): String {
        return buildString(30) {
            append("GeneratedJsonAdapter(").append("Campsite").append(')')
        }
    }
}
