/*
 * Reads and writes SpeedLimitNote as a JSON object with vehicle, road and text keys, each
 * converted by its own adapter from Moshi. fromJson accepts the keys in any order, skips unknown
 * ones and builds the note once the object closes. toJson writes all three keys in a fixed order.
 */
package de.renmeno.mobile.countryinfocomponent.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class SpeedLimitNoteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SpeedLimitNote>() {
    /**
     * selectName returns 0, 1 or 2 by position in this list, matching the branches in fromJson,
     * and returns -1 for a name that is not listed.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("vehicle", "road", "text")

    private val vehicleAdapter: JsonAdapter<VehicleType> = moshi.adapter(VehicleType::class.java,
            emptySet(), "vehicle")

    private val roadAdapter: JsonAdapter<Road> = moshi.adapter(Road::class.java, emptySet(), "road")

    private val textAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "text")

    override fun fromJson(reader: JsonReader): SpeedLimitNote {
        var vehicle: VehicleType? = null
        var road: Road? = null
        var text: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> vehicle = vehicleAdapter.fromJson(reader) ?: throw unexpectedNull("vehicle",
                        "vehicle", reader)
                1 -> road = roadAdapter.fromJson(reader) ?: throw unexpectedNull("road", "road",
                        reader)
                // text has no null check, so a JSON null and a missing key both leave it null.
                2 -> text = textAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // vehicle and road are required: an explicit null throws unexpectedNull while reading, and
        // an absent key throws missingProperty here. A repeated key keeps its last value.
        return SpeedLimitNote(
                vehicle = vehicle ?: throw missingProperty("vehicle", "vehicle", reader),
                road = road ?: throw missingProperty("road", "road", reader),
                text = text
        )
    }

    override fun toJson(writer: JsonWriter, value_: SpeedLimitNote?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("vehicle")
        vehicleAdapter.toJson(writer, value_.vehicle)
        writer.name("road")
        roadAdapter.toJson(writer, value_.road)
        writer.name("text")
        textAdapter.toJson(writer, value_.text)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SpeedLimitNote)"
}
