/*
 * Converts between LegacyWaypoint and a JSON object that holds a waypoint's number, label,
 * coordinates and address parts. fromJson reads keys in any order into nullable locals and checks
 * the three required ones, nr, Point1_Y and Point1_X, only after the object is closed. Three
 * adapters share the work: one String adapter for nr, a second for the five optional strings, and
 * a primitive double adapter for both coordinates. toJson writes all eight keys in a fixed order.
 */
package de.renmeno.mobile.navigation_shared.logic.favorites.legacy

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for [LegacyWaypoint].
 *
 * Parses a JSON object with the following properties:
 *
 * | JSON Property | Type   | Property
 * | ------------- | ------ | -----------
 * | `nr`          | String | `nr` (required)
 * | `Label`       | String | `name`
 * | `Point1_Y`    | Number | `latitude` (required)
 * | `Point1_X`    | Number | `longitude` (required)
 * | `Town`        | String | `town`
 * | `Street`      | String | `street`
 * | `Zip`         | String | `zip`
 * | `CountryCode` | String | `apiCountryCode`
 */
class LegacyWaypointJsonAdapter(moshi: Moshi) : JsonAdapter<LegacyWaypoint>() {
    /**
     * Indices 0 to 7 follow this order and must stay aligned with the branches in fromJson.
     */
    private val options = JsonReader.Options.of("nr", "Label", "Point1_Y", "Point1_X", "Town", "Street", "Zip", "CountryCode")
    private val nrAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "nr")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "latitude")

    override fun fromJson(reader: JsonReader): LegacyWaypoint {
        var nr: String? = null
        var name: String? = null
        // These are boxed so that an absent coordinate can be told apart from 0.0, which is a
        // valid value.
        var latitude: Double? = null
        var longitude: Double? = null
        var town: String? = null
        var street: String? = null
        var zip: String? = null
        var apiCountryCode: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // nr is required and non-null; a JSON null here raises a JsonDataException that
                // names the nr key.
                0 -> nr = nrAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nr", "nr", reader)
                1 -> name = stringAdapter.fromJson(reader)
                // Point1_Y fills latitude and Point1_X fills longitude, so
                // {"nr":"7","Point1_Y":52.5,"Point1_X":13.4} gives latitude 52.5, longitude 13.4,
                // and a null label and null address fields.
                2 -> latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude", "Point1_Y", reader)
                3 -> longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude", "Point1_X", reader)
                4 -> town = stringAdapter.fromJson(reader)
                5 -> street = stringAdapter.fromJson(reader)
                6 -> zip = stringAdapter.fromJson(reader)
                7 -> apiCountryCode = stringAdapter.fromJson(reader)
                else -> {
                    // Keys outside options are consumed, name first and then value, and are not
                    // kept.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Each required value is checked for absence here; optional strings pass through even when
        // still null.
        return LegacyWaypoint(
            nr = nr ?: throw Util.missingProperty("nr", "nr", reader),
            name = name,
            latitude = latitude ?: throw Util.missingProperty("latitude", "Point1_Y", reader),
            longitude = longitude ?: throw Util.missingProperty("longitude", "Point1_X", reader),
            town = town,
            street = street,
            zip = zip,
            apiCountryCode = apiCountryCode
        )
    }

    override fun toJson(writer: JsonWriter, waypoint: LegacyWaypoint?) {
        if (waypoint == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("nr")
        nrAdapter.toJson(writer, waypoint.nr)
        writer.name("Label")
        stringAdapter.toJson(writer, waypoint.name)
        writer.name("Point1_Y")
        // Latitude goes back under Point1_Y and longitude under Point1_X, mirroring fromJson.
        doubleAdapter.toJson(writer, waypoint.latitude)
        writer.name("Point1_X")
        doubleAdapter.toJson(writer, waypoint.longitude)
        writer.name("Town")
        stringAdapter.toJson(writer, waypoint.town)
        writer.name("Street")
        stringAdapter.toJson(writer, waypoint.street)
        writer.name("Zip")
        stringAdapter.toJson(writer, waypoint.zip)
        writer.name("CountryCode")
        stringAdapter.toJson(writer, waypoint.apiCountryCode)
        writer.endObject()
    }

    override fun toString(): String {
        // A capacity of 36 matches the text's length: a 21-character prefix, the 14-character
        // class name and the closing parenthesis.
        return buildString(36) {
            append("GeneratedJsonAdapter(")
            append("LegacyWaypoint")
            append(')')
        }
    }
}
