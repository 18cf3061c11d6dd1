/*
 * Converts between LegacyRouteOptions and a JSON object with German-named keys, reading and
 * writing its nine properties by hand through a Moshi JsonReader and JsonWriter. fromJson collects
 * values into local variables while walking the keys, so the keys may arrive in any order, and
 * builds the model only after the object is closed. The vehicle type goes through an adapter Moshi
 * supplies for VehicleType, and the other eight values share one String adapter. Only the vehicle
 * type is required, and toJson emits all nine keys in a fixed order.
 */
package de.renmeno.mobile.navigation_shared.logic.favorites.legacy

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.favorites.data.VehicleType

/**
 * JsonAdapter for [LegacyRouteOptions].
 *
 * Parses a JSON object with the following properties:
 *
 * | JSON Property       | Type        | Property                  |
 * | ------------------- | ----------- | ------------------------- |
 * | `Fahrzeug`          | VehicleType | `vehicleType` (required)  |
 * | `Autobahn`          | String      | `avoidMotorways`          |
 * | `Maut`              | String      | `avoidTolls`              |
 * | `Vignette`          | String      | `avoidVignettesEnabled`   |
 * | `VignetteLaender`   | String      | `avoidVignettesCountries` |
 * | `Faehre`            | String      | `avoidFerries`            |
 * | `Tunnel`            | String      | `avoidTunnelsEnabled`     |
 * | `TunnelLaenge`      | String      | `avoidTunnelLength`       |
 * | `LaenderAusschluss` | String      | `avoidCountries`          |
 */
class LegacyRouteOptionsJsonAdapter(moshi: Moshi) : JsonAdapter<LegacyRouteOptions>() {
    /**
     * The position of each name here is the index selectName returns, so the branches in fromJson
     * depend on this order; inserting a name shifts every later branch.
     */
    private val options = JsonReader.Options.of(
        "Fahrzeug",
        "Autobahn",
        "Maut",
        "Vignette",
        "VignetteLaender",
        "Faehre",
        "Tunnel",
        "TunnelLaenge",
        "LaenderAusschluss"
    )
    private val vehicleTypeAdapter: JsonAdapter<VehicleType> =
        moshi.adapter(VehicleType::class.java, emptySet(), "vehicleType")
    /**
     * One String adapter serves all eight optional keys in both directions, whatever property name
     * it was requested under.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "avoidMotorways")

    override fun fromJson(reader: JsonReader): LegacyRouteOptions {
        // Each local stays null until its key is seen; a key that appears twice keeps the value
        // read last.
        var vehicleType: VehicleType? = null
        var avoidMotorways: String? = null
        var avoidTolls: String? = null
        var avoidVignettesEnabled: String? = null
        var avoidVignettesCountries: String? = null
        var avoidFerries: String? = null
        var avoidTunnelsEnabled: String? = null
        var avoidTunnelLength: String? = null
        var avoidCountries: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matching index from options, or -1 for an unknown key. For
            // example, {"Fahrzeug": …, "Maut": "1", "Extra": 5} takes branch 0, then branch 2,
            // which sets avoidTolls to "1", then the else branch, and the other seven strings stay
            // null.
            when (reader.selectName(options)) {
                // An explicit JSON null for the vehicle type is rejected with a JsonDataException
                // naming both the property and its key; the string branches below simply store
                // null.
                0 -> vehicleType = vehicleTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "vehicleType",
                    "Fahrzeug",
                    reader
                )
                1 -> avoidMotorways = stringAdapter.fromJson(reader)
                2 -> avoidTolls = stringAdapter.fromJson(reader)
                3 -> avoidVignettesEnabled = stringAdapter.fromJson(reader)
                4 -> avoidVignettesCountries = stringAdapter.fromJson(reader)
                5 -> avoidFerries = stringAdapter.fromJson(reader)
                6 -> avoidTunnelsEnabled = stringAdapter.fromJson(reader)
                7 -> avoidTunnelLength = stringAdapter.fromJson(reader)
                8 -> avoidCountries = stringAdapter.fromJson(reader)
                else -> {
                    // For an unmatched key the name has not been consumed yet, so both the name
                    // and its whole value, nested content included, are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // An absent Fahrzeug key leaves vehicleType null and fails only here, after the whole
        // object has been read.
        return LegacyRouteOptions(
            vehicleType = vehicleType ?: throw Util.missingProperty("vehicleType", "Fahrzeug", reader),
            avoidMotorways = avoidMotorways,
            avoidTolls = avoidTolls,
            avoidVignettesEnabled = avoidVignettesEnabled,
            avoidVignettesCountries = avoidVignettesCountries,
            avoidFerries = avoidFerries,
            avoidTunnelsEnabled = avoidTunnelsEnabled,
            avoidTunnelLength = avoidTunnelLength,
            avoidCountries = avoidCountries
        )
    }

    override fun toJson(writer: JsonWriter, routeOptions: LegacyRouteOptions?) {
        // A null top-level value is refused; wrapping this adapter with nullSafe() is the way to
        // allow it.
        if (routeOptions == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are always written in this order, and null strings are also handed to the String
        // adapter; whether their names then appear with a JSON null depends on the writer's
        // serializeNulls setting.
        writer.name("Fahrzeug")
        vehicleTypeAdapter.toJson(writer, routeOptions.vehicleType)
        writer.name("Autobahn")
        stringAdapter.toJson(writer, routeOptions.avoidMotorways)
        writer.name("Maut")
        stringAdapter.toJson(writer, routeOptions.avoidTolls)
        writer.name("Vignette")
        stringAdapter.toJson(writer, routeOptions.avoidVignettesEnabled)
        writer.name("VignetteLaender")
        stringAdapter.toJson(writer, routeOptions.avoidVignettesCountries)
        writer.name("Faehre")
        stringAdapter.toJson(writer, routeOptions.avoidFerries)
        writer.name("Tunnel")
        stringAdapter.toJson(writer, routeOptions.avoidTunnelsEnabled)
        writer.name("TunnelLaenge")
        stringAdapter.toJson(writer, routeOptions.avoidTunnelLength)
        writer.name("LaenderAusschluss")
        stringAdapter.toJson(writer, routeOptions.avoidCountries)
        writer.endObject()
    }

    override fun toString(): String {
        // The initial capacity of 40 equals the text's length: a 21-character prefix, the
        // 18-character class name and the closing parenthesis.
        return buildString(40) {
            append("GeneratedJsonAdapter(")
            append("LegacyRouteOptions")
            append(')')
        }
    }
}
