/*
 * Converts LocationWrapper to and from a JSON object with numeric latitude and longitude fields,
 * handing each number to Moshi's Double adapter. Reading matches key names against a prebuilt
 * options table and skips unknown keys. It builds the result only after the whole object is
 * consumed, and fails on a null or absent coordinate. Writing emits both keys in a fixed order.
 */
package de.renmeno.mobile.navigation.util.location

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class LocationWrapperJsonAdapter(moshi: Moshi) : JsonAdapter<LocationWrapper>() {

    /**
     * selectName returns an index into this table: 0 for latitude, 1 for longitude and -1 for any
     * other key.
     */
    private val options = JsonReader.Options.of("latitude", "longitude")
    private val doubleAdapter = moshi.adapter(Double::class.java, emptySet(), "lat")

    override fun fromJson(reader: JsonReader): LocationWrapper {
        reader.beginObject()
        var lat: Double? = null
        var lon: Double? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> lat = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("lat", "latitude", reader)
                1 -> lon = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("lon", "longitude", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Presence is checked only after endObject, so a missing key fails once the object is
        // closed. A key that appears twice keeps its last value.
        return LocationWrapper(
            lat = lat ?: throw Util.missingProperty("lat", "latitude", reader),
            lon = lon ?: throw Util.missingProperty("lon", "longitude", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: LocationWrapper?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("latitude")
        doubleAdapter.toJson(writer, value_.lat)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value_.lon)
        writer.endObject()
    }

    /**
     * The capacity of 37 equals the length of the string this produces.
     */
    override fun toString(): String = StringBuilder(37).apply {
        append("GeneratedJsonAdapter(")
        append("LocationWrapper")
        append(')')
    }.toString()
}
