/*
 * Converts ParcelableInsets to and from a JSON object keyed left, top, right and bottom, using one
 * double adapter for all four. fromJson reads the object in one pass, skips unknown keys and
 * builds the insets only once all four keys have been seen. toJson writes them back in the same
 * key order.
 */
package de.renmeno.mobile.maputils

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ParcelableInsetsJsonAdapter(moshi: Moshi) : JsonAdapter<ParcelableInsets>() {
    /**
     * The when in fromJson maps selectName results 0 to 3 onto left, top, right and bottom, so
     * this order must stay in sync with it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("left", "top", "right", "bottom")
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet<Annotation>(), "left")

    override fun fromJson(reader: JsonReader): ParcelableInsets {
        reader.beginObject()

        var left: Double? = null
        var top: Double? = null
        var right: Double? = null
        var bottom: Double? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null value for any side throws at once with that side's name, and a repeated
                // key keeps its last value.
                0 -> left = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("left", "left", reader)
                1 -> top = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("top", "top", reader)
                2 -> right = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("right", "right", reader)
                3 -> bottom = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("bottom", "bottom", reader)
                -1 -> {
                    // An unknown key yields -1 and is skipped as name plus value, which leaves the
                    // reader at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Missing sides are reported after the whole object is consumed; for example,
        // {"left":0,"top":24,"right":0} fails on bottom.
        return ParcelableInsets(
            left = left ?: throw Util.missingProperty("left", "left", reader),
            top = top ?: throw Util.missingProperty("top", "top", reader),
            right = right ?: throw Util.missingProperty("right", "right", reader),
            bottom = bottom ?: throw Util.missingProperty("bottom", "bottom", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: ParcelableInsets?) {
        // JSON null is never written; serializing a null value needs this adapter wrapped with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("left")
        doubleAdapter.toJson(writer, value.left)
        writer.name("top")
        doubleAdapter.toJson(writer, value.top)
        writer.name("right")
        doubleAdapter.toJson(writer, value.right)
        writer.name("bottom")
        doubleAdapter.toJson(writer, value.bottom)
        writer.endObject()
    }

    override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(").append("ParcelableInsets").append(')')
    }
}
