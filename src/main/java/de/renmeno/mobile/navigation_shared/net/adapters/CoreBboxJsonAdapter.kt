/*
 * Converts app.geo2.BoundingBox to and from a JSON object whose four keys, latNorth, lonWest,
 * latSouth and lonEast, match that type's property names. fromJson turns a JSON null into null,
 * skips keys it does not know, and rejects both null values and absent keys. It builds the box
 * only after the whole object has been read. toJson emits the keys in the same fixed order.
 */
package de.renmeno.mobile.navigation_shared.net.adapters

import app.geo2.BoundingBox
import com.squareup.moshi.internal.Util
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson

class CoreBboxJsonAdapter(moshi: Moshi) : JsonAdapter<BoundingBox>() {

    /**
     * selectName returns the position in this list, so the order here must match the branch
     * numbers in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("latNorth", "lonWest", "latSouth", "lonEast")

    /**
     * A single double adapter reads and writes all four coordinates.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "latNorth")

    @FromJson
    override fun fromJson(reader: JsonReader): BoundingBox? {
        // A JSON null produces a null result, not an exception.
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull<BoundingBox>()
        }
        reader.beginObject()
        var latNorth: Double? = null
        var lonWest: Double? = null
        var latSouth: Double? = null
        var lonEast: Double? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    latNorth = doubleAdapter.fromJson(reader)
                    // A key that is present but null is rejected at once with unexpectedNull.
                    latNorth ?: throw Util.unexpectedNull("latNorth", "latNorth", reader)
                }
                1 -> {
                    lonWest = doubleAdapter.fromJson(reader)
                    lonWest ?: throw Util.unexpectedNull("lonWest", "lonWest", reader)
                }
                2 -> {
                    latSouth = doubleAdapter.fromJson(reader)
                    latSouth ?: throw Util.unexpectedNull("latSouth", "latSouth", reader)
                }
                3 -> {
                    lonEast = doubleAdapter.fromJson(reader)
                    lonEast ?: throw Util.unexpectedNull("lonEast", "lonEast", reader)
                }
                -1 -> reader.skipName().also { reader.skipValue() }
            }
        }
        reader.endObject()
        // Absent keys are caught only here, and the first null argument is reported. For example,
        // an empty object fails on latNorth.
        return BoundingBox(
            latNorth ?: throw Util.missingProperty("latNorth", "latNorth", reader),
            lonWest ?: throw Util.missingProperty("lonWest", "lonWest", reader),
            latSouth ?: throw Util.missingProperty("latSouth", "latSouth", reader),
            lonEast ?: throw Util.missingProperty("lonEast", "lonEast", reader)
        )
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: BoundingBox?) {
        // A null box is written as JSON null, so values written here and read back by fromJson
        // round-trip.
        if (value == null) {
            writer.nullValue()
        } else {
            // The key order is fixed; readers that use selectName do not depend on it.
            writer.beginObject()
            writer.name("latNorth")
            doubleAdapter.toJson(writer, value.latNorth)
            writer.name("lonWest")
            doubleAdapter.toJson(writer, value.lonWest)
            writer.name("latSouth")
            doubleAdapter.toJson(writer, value.latSouth)
            writer.name("lonEast")
            doubleAdapter.toJson(writer, value.lonEast)
            writer.endObject()
        }
    }

    /**
     * This produces the same text as BboxJsonAdapter's toString; the capacity of 26 is 21 + 4 + 1
     * characters.
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Bbox").append(')')
    }
}
