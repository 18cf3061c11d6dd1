/*
 * Converts a GasStation to and from a JSON object with the keys coords, id, category and data, all
 * required and non-null. Reading collects the four values into nullable locals. It rejects an
 * explicit null as soon as the value is read, and a missing key only after the whole object has
 * been consumed. The nested data object is handed to the GasStationData adapter obtained from
 * Moshi, and writing emits the four keys in this order.
 */
package de.renmeno.mobile.navigation.business.gasstation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.geo.LatLon

class GasStationJsonAdapter(moshi: Moshi) : JsonAdapter<GasStation>() {
    private val options: JsonReader.Options = JsonReader.Options.of("coords", "id", "category",
            "data")
    private val latLonAdapter: JsonAdapter<LatLon> = moshi.adapter(LatLon::class.java, emptySet(),
            "coords")
    /**
     * Non-null String adapter shared by id and category.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")
    private val gasStationDataAdapter: JsonAdapter<GasStationData> =
            moshi.adapter(GasStationData::class.java, emptySet(), "data")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("GasStation").append(')') }

    override fun fromJson(reader: JsonReader): GasStation {
        reader.beginObject()
        var coords: LatLon? = null
        var id: String? = null
        var category: String? = null
        var data: GasStationData? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws at once and reports the reader's path. A repeated key simply
                // overwrites the earlier value.
                0 -> coords = latLonAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("coords", "coords", reader)
                1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                2 -> category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category",
                        "category", reader)
                3 -> data = gasStationDataAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("data_", "data", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in argument order, so an object lacking both coords and id reports
        // coords. Errors for the data key name the property as data_.
        return GasStation(
                coords = coords ?: throw Util.missingProperty("coords", "coords", reader),
                id = id ?: throw Util.missingProperty("id", "id", reader),
                category = category ?: throw Util.missingProperty("category", "category",
                        reader),
                data = data ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    /**
     * Throws on a null value instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: GasStation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("coords")
        latLonAdapter.toJson(writer, value_.coords)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("category")
        stringAdapter.toJson(writer, value_.category)
        writer.name("data")
        gasStationDataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
