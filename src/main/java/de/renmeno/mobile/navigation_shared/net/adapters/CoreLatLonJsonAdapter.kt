/*
 * Maps GeoTarget to a two-element JSON array [latitude, longitude] and back.
 */
package de.renmeno.mobile.navigation_shared.net.adapters

import app.geo2.GeoTarget
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

class CoreLatLonJsonAdapter : JsonAdapter<GeoTarget>() {

    @FromJson
    override fun fromJson(reader: JsonReader): GeoTarget {
        reader.beginArray()
        // Position decides meaning: the first number is latitude and the second is longitude.
        val latitude = reader.nextDouble()
        val longitude = reader.nextDouble()
        // An array with more than two elements makes endArray fail instead of ignoring the rest.
        reader.endArray()
        return GeoTarget(
                latitude = latitude,
                longitude = longitude)
    }

    @ToJson
    override fun toJson(writer: JsonWriter, latLon: GeoTarget?) {
        // A null target writes [null, null] instead of JSON null, and fromJson cannot read that
        // back.
        writer.beginArray()
                .value(latLon?.latitude)
                .value(latLon?.longitude)
                .endArray()
    }
}
