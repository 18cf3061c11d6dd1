/*
 * Reads and writes SpeedLimitInfo as a JSON object whose single known key, "map", holds vehicle
 * types mapped to road-to-limit objects. fromJson scans the object, hands that value to one nested
 * map adapter from Moshi and skips any other key, while toJson writes the same key back through
 * that adapter.
 */
package de.renmeno.mobile.countryinfocomponent.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class SpeedLimitInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SpeedLimitInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("map")

    /**
     * MutableMap::class.java and Map::class.java are both java.util.Map, so this type matches the
     * property's read-only Map. Converting the keys to VehicleType and Road is left to Moshi.
     */
    private val mapAdapter: JsonAdapter<Map<VehicleType, Map<Road, String>>> =
            moshi.adapter<Map<VehicleType, Map<Road, String>>>(
                    Types.newParameterizedType(
                            MutableMap::class.java,
                            VehicleType::class.java,
                            Types.newParameterizedType(MutableMap::class.java, Road::class.java,
                                    String::class.java)
                    ), emptySet(),
                    "map")

    override fun fromJson(reader: JsonReader): SpeedLimitInfo {
        var map: Map<VehicleType, Map<Road, String>>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> map = mapAdapter.fromJson(reader) ?: throw unexpectedNull("map", "map",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A JSON null for map fails at once through unexpectedNull, while an absent key fails here
        // through missingProperty, so parsing never yields a SpeedLimitInfo without a map.
        return SpeedLimitInfo(
                map = map ?: throw missingProperty("map", "map", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SpeedLimitInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("map")
        mapAdapter.toJson(writer, value_.map)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SpeedLimitInfo)"
}
