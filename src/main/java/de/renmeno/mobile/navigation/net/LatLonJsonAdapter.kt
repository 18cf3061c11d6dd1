/*
 * Reads and writes LatLon as a two-element JSON array with latitude first, for example [52.5,
 * 13.4].
 */
package de.renmeno.mobile.navigation.net

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import app.geo.LatLon

class LatLonJsonAdapter : JsonAdapter<LatLon>() {

    @FromJson
    override fun fromJson(reader: JsonReader): LatLon {
        reader.beginArray()
        // With fewer than two numbers nextDouble throws, and with more than two endArray throws.
        val lat = reader.nextDouble()
        val lon = reader.nextDouble()
        reader.endArray()

        return LatLon(lat, lon)
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: LatLon?) {
        // A null value writes [null, null] rather than JSON null.
        writer.beginArray()
                .value(value?.latitude)
                .value(value?.longitude)
                .endArray()
    }
}
