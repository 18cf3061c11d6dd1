/*
 * Converts app.geo.BoundingBox to and from a JSON object with latNorth, lonWest, latSouth and
 * lonEast. fromJson accepts a top-level JSON null and skips unknown keys, but it requires all four
 * keys with non-null numbers. toJson writes the same four keys in a fixed order. The @FromJson and
 * @ToJson annotations let the same class also serve as a Moshi method adapter.
 */
package de.renmeno.mobile.navigation_shared.net.adapters

import app.geo.BoundingBox
import com.squareup.moshi.internal.Util
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson

class BboxJsonAdapter(moshi: Moshi) : JsonAdapter<BoundingBox>() {

    /**
     * Indices 0 to 3 match the branches in fromJson; the object fields north, west, south and east
     * are tied to these keys.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("latNorth", "lonWest", "latSouth", "lonEast")

    /**
     * One primitive double adapter is shared by all four keys; "latNorth" is only the name passed
     * with the lookup.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "latNorth")

    @FromJson
    override fun fromJson(reader: JsonReader): BoundingBox? {
        // A JSON null gives a null box instead of an error.
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull<BoundingBox>()
        }
        reader.beginObject()
        var north: Double? = null
        var west: Double? = null
        var south: Double? = null
        var east: Double? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    north = doubleAdapter.fromJson(reader)
                    // A key present with a null value fails here. This is reported differently
                    // from an absent key, which is only detected after the object ends. If a key
                    // repeats, its last value wins.
                    north ?: throw Util.unexpectedNull("latNorth", "latNorth", reader)
                }
                1 -> {
                    west = doubleAdapter.fromJson(reader)
                    west ?: throw Util.unexpectedNull("lonWest", "lonWest", reader)
                }
                2 -> {
                    south = doubleAdapter.fromJson(reader)
                    south ?: throw Util.unexpectedNull("latSouth", "latSouth", reader)
                }
                3 -> {
                    east = doubleAdapter.fromJson(reader)
                    east ?: throw Util.unexpectedNull("lonEast", "lonEast", reader)
                }
                -1 -> reader.skipName().also { reader.skipValue() }
            }
        }
        reader.endObject()
        // For example, {"latNorth":1,"lonWest":2,"latSouth":0} reaches this point with east still
        // null, so lonEast is reported as a missing property.
        return BoundingBox(
            north ?: throw Util.missingProperty("latNorth", "latNorth", reader),
            west ?: throw Util.missingProperty("lonWest", "lonWest", reader),
            south ?: throw Util.missingProperty("latSouth", "latSouth", reader),
            east ?: throw Util.missingProperty("lonEast", "lonEast", reader)
        )
    }

    @ToJson
    override fun toJson(writer: JsonWriter, bbox: BoundingBox?) {
        // Writing null as JSON null mirrors the null case accepted by fromJson.
        if (bbox == null) {
            writer.nullValue()
        } else {
            writer.beginObject()
            writer.name("latNorth")
            doubleAdapter.toJson(writer, bbox.north)
            writer.name("lonWest")
            doubleAdapter.toJson(writer, bbox.west)
            writer.name("latSouth")
            doubleAdapter.toJson(writer, bbox.south)
            writer.name("lonEast")
            doubleAdapter.toJson(writer, bbox.east)
            writer.endObject()
        }
    }

    /**
     * 26 is 21 for "GeneratedJsonAdapter(" plus 4 for "Bbox" plus 1 for ")".
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Bbox").append(')')
    }
}
