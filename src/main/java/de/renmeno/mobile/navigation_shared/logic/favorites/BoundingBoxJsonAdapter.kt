/*
 * Converts BoundingBox to and from a JSON object with keys latNorth, latSouth, lonEast and
 * lonWest, using one Double adapter from the given Moshi for every value. Reading stores each
 * field in a nullable local and skips unknown keys. It builds the box only after the object
 * closes, so key order in the input does not matter. Writing emits all four keys in a fixed order.
 */
package de.renmeno.mobile.navigation_shared.logic.favorites

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BoundingBoxJsonAdapter(moshi: Moshi) : JsonAdapter<BoundingBox>() {
    /**
     * The order of these names fixes what selectName returns: 0 for latNorth, 1 for latSouth, 2
     * for lonEast, 3 for lonWest, and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("latNorth", "latSouth",
                "lonEast", "lonWest")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
            emptySet(), "latNorth")

    override fun fromJson(reader: JsonReader): BoundingBox {
        reader.beginObject()
        var latNorth: Double? = null
        var latSouth: Double? = null
        var lonEast: Double? = null
        var lonWest: Double? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    latNorth = doubleAdapter.fromJson(reader)
                    // A key that is present with an explicit JSON null fails at once. A key that
                    // is absent fails only after the object ends.
                    if (latNorth == null) {
                        throw Util.unexpectedNull("latNorth", "latNorth", reader)
                    }
                }
                1 -> {
                    latSouth = doubleAdapter.fromJson(reader)
                    if (latSouth == null) {
                        throw Util.unexpectedNull("latSouth", "latSouth", reader)
                    }
                }
                2 -> {
                    lonEast = doubleAdapter.fromJson(reader)
                    if (lonEast == null) {
                        throw Util.unexpectedNull("lonEast", "lonEast", reader)
                    }
                }
                3 -> {
                    lonWest = doubleAdapter.fromJson(reader)
                    if (lonWest == null) {
                        throw Util.unexpectedNull("lonWest", "lonWest", reader)
                    }
                }
                -1 -> {
                    // Unknown property: skip its name and value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each absent key throws with that key's name. If a key repeats, its last value wins,
        // because each match overwrites the local.
        return BoundingBox(
                latNorth = latNorth ?: throw Util.missingProperty("latNorth", "latNorth", reader),
                latSouth = latSouth ?: throw Util.missingProperty("latSouth", "latSouth", reader),
                lonEast = lonEast ?: throw Util.missingProperty("lonEast", "lonEast", reader),
                lonWest = lonWest ?: throw Util.missingProperty("lonWest", "lonWest", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: BoundingBox?) {
        if (value_ == null) {
            // A null box is rejected here. An adapter wrapped with nullSafe() writes JSON null
            // instead of calling this method.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("latNorth")
        doubleAdapter.toJson(writer, value_.latNorth)
        writer.name("latSouth")
        doubleAdapter.toJson(writer, value_.latSouth)
        writer.name("lonEast")
        doubleAdapter.toJson(writer, value_.lonEast)
        writer.name("lonWest")
        doubleAdapter.toJson(writer, value_.lonWest)
        writer.endObject()
    }

    override fun toString(): String = buildString(33) { append("GeneratedJsonAdapter(").append("BoundingBox").append(')') }
}
