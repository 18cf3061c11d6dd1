/*
 * Converts app.geo.BoundingBox, imported as Bbox, to and from a JSON object whose numeric keys
 * latNorth, lonWest, latSouth and lonEast map to north, west, south and east. When reading, a
 * top-level JSON null yields null, while a missing or null corner fails. The @FromJson and @ToJson
 * annotations also let an instance be registered as an adapter object. A null value is written as
 * JSON null, so null round-trips.
 */
package de.renmeno.mobile.navigation.net

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import com.squareup.moshi.internal.Util
import app.geo.BoundingBox as Bbox

class BboxJsonAdapter(moshi: Moshi) : JsonAdapter<Bbox>() {
    /**
     * The order of the names fixes the selectName indices 0 to 3 that the when branches below rely
     * on.
     */
    private val options = JsonReader.Options.of("latNorth", "lonWest",
            "latSouth", "lonEast")

    /**
     * One Double adapter is shared by all four keys, so every corner decodes the same way.
     */
    private val doubleAdapter = moshi.adapter<Double>(Double::class.java, emptySet(), "latNorth")

    @Suppress("CHANGING_ARGUMENTS_EXECUTION_ORDER_FOR_NAMED_VARARGS", "DEPRECATION")
    @FromJson
    override fun fromJson(reader: JsonReader): Bbox? {
        // Null is checked before beginObject, which would otherwise throw on a null token.
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull()
        }
        reader.beginObject()
        var latNorth: Double? = null
        var lonWest: Double? = null
        var latSouth: Double? = null
        var lonEast: Double? = null
        // A repeated key overwrites the earlier value; unknown keys are skipped with their values.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    latNorth = doubleAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("latNorth", "latNorth", reader)
                }
                1 -> {
                    lonWest = doubleAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("lonWest", "lonWest", reader)
                }
                2 -> {
                    latSouth = doubleAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("latSouth", "latSouth", reader)
                }
                3 -> {
                    lonEast = doubleAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("lonEast", "lonEast", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each corner is required. For example, {"latNorth":1,"lonWest":2,"latSouth":0} fails on
        // lonEast. The values get no range or ordering checks, so north may be below south.
        return Bbox(
                north = latNorth ?: throw Util.missingProperty("latNorth", "latNorth", reader),
                west = lonWest ?: throw Util.missingProperty("lonWest", "lonWest", reader),
                south = latSouth ?: throw Util.missingProperty("latSouth", "latSouth", reader),
                east = lonEast ?: throw Util.missingProperty("lonEast", "lonEast", reader)
        )
    }

    @Suppress("DEPRECATION")
    @ToJson
    override fun toJson(writer: JsonWriter, value: Bbox?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        // Keys are written in the same order as the selectName table.
        writer.name("latNorth")
        doubleAdapter.toJson(writer, value.north)
        writer.name("lonWest")
        doubleAdapter.toJson(writer, value.west)
        writer.name("latSouth")
        doubleAdapter.toJson(writer, value.south)
        writer.name("lonEast")
        doubleAdapter.toJson(writer, value.east)
        writer.endObject()
    }

    override fun toString(): String = buildString(26) { append("GeneratedJsonAdapter(").append("Bbox").append(')') }
}
