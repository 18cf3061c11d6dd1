/*
 * Converts Coordinate to and from JSON objects keyed "Latitude" and "Longitude", with one nullable
 * Double adapter serving both keys. As fromJson reads, it records in a bit mask which keys
 * appeared. When both did, it calls the primary constructor. Otherwise it uses Kotlin's synthetic
 * default-argument constructor, which it looks up once by reflection and caches. toJson writes
 * both keys in a fixed order.
 */
package de.renmeno.mobile.countryinfocomponent.api

import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CoordinateJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Coordinate>() {
    /**
     * Index order here is what selectName returns, so 0 is latitude and 1 is longitude in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Latitude", "Longitude")

    private val latitudeAdapter: JsonAdapter<Double?> =
        moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "latitude")

    @Volatile
    private var constructorRef: Constructor<Coordinate>? = null

    override fun fromJson(reader: JsonReader): Coordinate {
        var latitude: Double? = null
        var longitude: Double? = null

        // Starts with every bit set, and each key read clears its bit, so a bit still set means
        // that parameter takes its default. Both keys present gives 0xFFFFFFFC, and Latitude alone
        // gives 0xFFFFFFFE.
        var mask1 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    latitude = latitudeAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00000001.inv()
                }
                1 -> {
                    longitude = latitudeAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00000002.inv()
                }
                -1 -> {
                    // Unknown keys are skipped, and a repeated key overwrites the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All properties were read, so the primary constructor can be used directly
        if (mask1 == 0xfffffffc.toInt()) {
            return Coordinate(
                latitude = latitude,
                longitude = longitude
            )
        } else {
            val localConstructor = this.constructorRef ?:
                Coordinate::class.java.getDeclaredConstructor(Double::class.javaObjectType,
                    Double::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            return localConstructor.newInstance(
                latitude,
                longitude,
                mask1,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Coordinate?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Latitude")
        latitudeAdapter.toJson(writer, value_.latitude)
        writer.name("Longitude")
        latitudeAdapter.toJson(writer, value_.longitude)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(32) {
            append("GeneratedJsonAdapter(").append("Coordinate").append(')')
        }
}
