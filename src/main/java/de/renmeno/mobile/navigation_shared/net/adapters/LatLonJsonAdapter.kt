/*
 * Maps LatLon to a JSON array of exactly two numbers, latitude first, and back.
 */
package de.renmeno.mobile.navigation_shared.net.adapters

import app.geo.LatLon
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

class LatLonJsonAdapter : JsonAdapter<LatLon>() {

    @FromJson
    override fun fromJson(reader: JsonReader): LatLon {
        reader.beginArray()
        // Element order carries the meaning; for example, [52.5, 13.4] reads as latitude 52.5 and
        // longitude 13.4.
        val latitude = reader.nextDouble()
        val longitude = reader.nextDouble()
        // Extra array elements cause endArray to fail.
        reader.endArray()
        return LatLon(
                latitude = latitude,
                longitude = longitude)
    }

    @ToJson
    override fun toJson(writer: JsonWriter, latLon: LatLon?) {
        // A null LatLon becomes [null, null], which nextDouble in fromJson rejects.
        writer.beginArray()
                .value(latLon?.latitude)
                .value(latLon?.longitude)
                .endArray()
    }
}
