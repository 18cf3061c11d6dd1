/*
 * Reads and writes an AdacPoiGeoInfo as a JSON object with a single required "coordinates" member.
 * The value itself is handed to whatever adapter the supplied Moshi provides for LocationWrapper.
 */
package de.renmeno.mobile.navigation.business.adacPoi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.renmeno.mobile.navigation.util.location.LocationWrapper

/**
 * GeneratedJsonAdapter for [AdacPoiGeoInfo].
 */
internal class AdacPoiGeoInfoJsonAdapter(moshi: Moshi) : JsonAdapter<AdacPoiGeoInfo>() {
    /**
     * selectName returns 0 for "coordinates" and -1 for any other name, which picks the branch in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("coordinates")

    private val coordinatesAdapter: JsonAdapter<LocationWrapper> =
            moshi.adapter(LocationWrapper::class.java, emptySet(), "coordinates")

    override fun fromJson(reader: JsonReader): AdacPoiGeoInfo {
        reader.beginObject()
        var coordinates: LocationWrapper? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    coordinates = coordinatesAdapter.fromJson(reader)
                    // An explicit JSON null is rejected here, while an absent key is only caught
                    // after the loop.
                    if (coordinates == null) throw Util.unexpectedNull("coordinates", "coordinates", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Coordinates is still null here only when the key never appeared. If the key appears
        // twice, the last value wins.
        if (coordinates == null) throw Util.missingProperty("coordinates", "coordinates", reader)
        return AdacPoiGeoInfo(coordinates)
    }

    override fun toJson(writer: JsonWriter, value: AdacPoiGeoInfo?) {
        // Null values must be handled by a nullSafe() wrapper around this adapter, not by the
        // adapter itself.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("coordinates")
        coordinatesAdapter.toJson(writer, value.coordinates)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("AdacPoiGeoInfo").append(')')
    }
}
