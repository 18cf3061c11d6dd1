/*
 * Converts between GasStationResponse and a JSON object that carries a "Pois" array. fromJson
 * scans the object's names, hands the "Pois" value to a list adapter taken from the shared Moshi
 * instance, and skips every other name. toJson writes that single key back through the same list
 * adapter.
 */
package de.renmeno.mobile.navigation.business.gasstation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GasStationResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GasStationResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("Pois")

    /**
     * Each element is converted by whatever adapter Moshi holds for GasStation.
     */
    private val poisAdapter: JsonAdapter<List<GasStation>> = moshi.adapter(Types.newParameterizedType(List::class.java, GasStation::class.java), emptySet(), "pois")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("GasStationResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): GasStationResponse {
        var pois: List<GasStation>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here fails at once, and a repeated "Pois" key overwrites the earlier
                // list.
                0 -> pois = poisAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pois", "Pois", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // An object with no "Pois" key reaches this point with pois still null and fails.
        return GasStationResponse(
                pois = pois ?: throw Util.missingProperty("pois", "Pois", reader))
    }

    override fun toJson(writer: JsonWriter, value_: GasStationResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("Pois")
        poisAdapter.toJson(writer, value_.pois)
        writer.endObject()
    }
}
