/*
 * Converts a ParcelableBoundingBox to and from a JSON object keyed latNorth, lonWest, latSouth and
 * lonEast. fromJson reads the object in one pass, collecting each matched value into a local, and
 * builds the box only after the object is closed. toJson writes the same four keys in a fixed
 * order, so its output reads back through fromJson.
 */
package de.renmeno.mobile.maputils

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ParcelableBoundingBoxJsonAdapter(moshi: Moshi) : JsonAdapter<ParcelableBoundingBox>() {
    /**
     * Position matters here: the when branches in fromJson map 0 to latNorth, 1 to lonWest, 2 to
     * latSouth and 3 to lonEast.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("latNorth", "lonWest", "latSouth", "lonEast")
    /**
     * One adapter serves all four coordinates; the name argument only labels the lookup.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet<Annotation>(), "latNorth")

    override fun fromJson(reader: JsonReader): ParcelableBoundingBox {
        reader.beginObject()

        var latNorth: Double? = null
        var lonWest: Double? = null
        var latSouth: Double? = null
        var lonEast: Double? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, and a JSON null is rejected instead
                // of being stored.
                0 -> latNorth = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("latNorth", "latNorth", reader)
                1 -> lonWest = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("lonWest", "lonWest", reader)
                2 -> latSouth = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("latSouth", "latSouth", reader)
                3 -> lonEast = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("lonEast", "lonEast", reader)
                -1 -> {
                    // selectName gives -1 for a key outside options; skipping both the name and
                    // the value keeps the reader in step, so extra keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Missing keys surface only here, after the object is fully read; for example, an object
        // lacking only lonEast fails on lonEast.
        return ParcelableBoundingBox(
            latNorth = latNorth ?: throw Util.missingProperty("latNorth", "latNorth", reader),
            lonWest = lonWest ?: throw Util.missingProperty("lonWest", "lonWest", reader),
            latSouth = latSouth ?: throw Util.missingProperty("latSouth", "latSouth", reader),
            lonEast = lonEast ?: throw Util.missingProperty("lonEast", "lonEast", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: ParcelableBoundingBox?) {
        // Null is refused rather than written as JSON null; wrapping with nullSafe() is the way to
        // allow it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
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

    override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(").append("ParcelableBoundingBox").append(')')
    }
}
