/*
 * Converts MatrixRoutingData to and from a JSON object with the single key sources_to_targets.
 * fromJson scans the object, hands that key's value to a nested-list adapter obtained from Moshi
 * and ignores every other key. toJson writes the one key back through the same adapter.
 */
package de.renmeno.mobile.navigation_shared.logic.routing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class MatrixRoutingDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MatrixRoutingData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("sources_to_targets")

    /**
     * The type List<List<MatrixRoutingItem>> is built with Types because a Kotlin class literal
     * cannot carry generic arguments, and Moshi needs them to pick the element adapter.
     */
    private val sourcesToTargetsAdapter: JsonAdapter<List<List<MatrixRoutingItem>>> =
        moshi.adapter<List<List<MatrixRoutingItem>>>(Types.newParameterizedType(MutableList::class.java,
            Types.newParameterizedType(MutableList::class.java, MatrixRoutingItem::class.java)), emptySet(), "sourcesToTargets")

    override fun fromJson(reader: JsonReader): MatrixRoutingData {
        var sourcesToTargets: List<List<MatrixRoutingItem>>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // There is no null check, so an absent key or a JSON null leaves sourcesToTargets
                // null.
                0 -> sourcesToTargets = this.sourcesToTargetsAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MatrixRoutingData(sourcesToTargets)
    }

    override fun toJson(writer: JsonWriter, value_: MatrixRoutingData?): Unit {
        var value = value_
            ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("sources_to_targets")
        this.sourcesToTargetsAdapter.toJson(writer, value.sourcesToTargets)
        writer.endObject()
    }

    public override fun toString(): String {
        // Capacity 39 is 21 + 17 for "MatrixRoutingData" + 1.
        return StringBuilder(39).append("GeneratedJsonAdapter(").append("MatrixRoutingData").append(')').toString()
    }
}
