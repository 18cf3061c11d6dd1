/*
 * Converts between JSON objects and GasStation, whose four keys "coords", "id", "category" and
 * "data" are all required. A key present with a JSON null fails at once through
 * Util.unexpectedNull. A key never seen is reported after the object closes through
 * Util.missingProperty, and unknown keys are skipped. Coordinates and nested data go to the LatLon
 * and GasStationData adapters from the same Moshi instance.
 */
package de.renmeno.mobile.navigation_shared.logic.gasStation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.geo.LatLon

internal class GasStationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GasStation>() {
    private val options: JsonReader.Options = JsonReader.Options.of("${"coords"}",
        "${"id"}", "${"category"}", "${"data"}")

    private val coordsAdapter: JsonAdapter<LatLon> = moshi.adapter(LatLon::class.java,
        emptySet(), "coords")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "id")

    private val gasStationDataAdapter: JsonAdapter<GasStationData> =
        moshi.adapter(GasStationData::class.java, emptySet(), "data")

    /**
     * 32 is the length of "GeneratedJsonAdapter(GasStation)": 21 + 10 + 1.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("GasStation").append(')')
    }

    override fun fromJson(reader: JsonReader): GasStation {
        var coords: LatLon? = null
        var id: String? = null
        var category: String? = null
        // Error messages report this property as "data_" and its JSON key as "data".
        var data_: GasStationData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    coords = coordsAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("coords", "coords", reader)
                }
                1 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                        "id", reader)
                }
                2 -> {
                    category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category",
                        "category", reader)
                }
                3 -> {
                    data_ = gasStationDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
                        "data", reader)
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in argument order, so only the first is reported, e.g. a
        // payload lacking both "id" and "data" fails naming "id".
        return GasStation(coords ?: throw Util.missingProperty("coords", "coords", reader),
            id ?: throw Util.missingProperty("id", "id", reader),
            category ?: throw Util.missingProperty("category", "category", reader),
            data_ ?: throw Util.missingProperty("data_", "data", reader))
    }

    override fun toJson(writer: JsonWriter, value: GasStation?) {
        if (value == null) {
            // Null values are refused; wrap the adapter with nullSafe() to write JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("coords")
        coordsAdapter.toJson(writer, value.coords)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("category")
        stringAdapter.toJson(writer, value.category)
        writer.name("data")
        gasStationDataAdapter.toJson(writer, value.data)
        writer.endObject()
    }
}
