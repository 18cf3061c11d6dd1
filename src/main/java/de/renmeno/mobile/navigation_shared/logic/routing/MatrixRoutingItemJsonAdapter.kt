/*
 * Converts MatrixRoutingItem to and from JSON with Moshi's streaming API. fromJson reads the four
 * keys in any order into nullable locals and skips unknown keys. After the object ends, it
 * requires both indexes and leaves distance and time optional. toJson writes all four keys in a
 * fixed order. Two nullable adapters handle distance and time, and a single primitive Int adapter
 * handles both indexes.
 */
package de.renmeno.mobile.navigation_shared.logic.routing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MatrixRoutingItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MatrixRoutingItem>() {
    private val options: JsonReader.Options = JsonReader.Options.of("distance", "time", "to_index", "from_index")

    private val distanceAdapter: JsonAdapter<Double?> =
        moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "distanceInKm")

    private val timeAdapter: JsonAdapter<Int?> =
        moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "timeInSeconds")

    /**
     * This one primitive Int adapter is shared by to_index and from_index, even though its lookup
     * passes only the name toIndex.
     */
    private val indexAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "toIndex")

    override fun fromJson(reader: JsonReader): MatrixRoutingItem {
        var distanceInKm: Double? = null
        var timeInSeconds: Int? = null
        var toIndex: Int? = null
        var fromIndex: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // Distance and time accept null, so absent or null values pass through to
                // MatrixRoutingItem unchecked.
                0 -> distanceInKm = this.distanceAdapter.fromJson(reader)
                1 -> timeInSeconds = this.timeAdapter.fromJson(reader)
                2 -> {
                    toIndex = this.indexAdapter.fromJson(reader)
                    // A null read here is reported as an unexpected null, naming both the Kotlin
                    // property and the JSON key.
                    if (toIndex == null) {
                        throw Util.unexpectedNull("toIndex", "to_index", reader)
                    }
                }
                3 -> {
                    fromIndex = this.indexAdapter.fromJson(reader)
                    if (fromIndex == null) {
                        throw Util.unexpectedNull("fromIndex", "from_index", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared is reported as a missing property instead, so an object
        // holding only from_index fails here for to_index.
        if (toIndex == null) {
            throw Util.missingProperty("toIndex", "to_index", reader)
        }
        if (fromIndex == null) {
            throw Util.missingProperty("fromIndex", "from_index", reader)
        }
        return MatrixRoutingItem(distanceInKm, timeInSeconds, toIndex, fromIndex)
    }

    /**
     * Passing null throws, so a caller that needs null output must wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: MatrixRoutingItem?): Unit {
        var value = value_
            ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("distance")
        this.distanceAdapter.toJson(writer, value.distanceInKm)
        writer.name("time")
        this.timeAdapter.toJson(writer, value.timeInSeconds)
        writer.name("to_index")
        this.indexAdapter.toJson(writer, value.toIndex)
        writer.name("from_index")
        this.indexAdapter.toJson(writer, value.fromIndex)
        writer.endObject()
    }

    public override fun toString(): String {
        // Capacity 39 is 21 + 17 for "MatrixRoutingItem" + 1.
        return StringBuilder(39).append("GeneratedJsonAdapter(").append("MatrixRoutingItem").append(')').toString()
    }
}
