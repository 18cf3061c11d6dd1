/*
 * Converts a ParcelableCamera to and from a JSON object keyed center, zoom, heading and tilt.
 * center is delegated to the adapter the given Moshi supplies for LocationWrapper, and the three
 * numbers share one double adapter. fromJson ignores unknown keys and constructs the camera only
 * after the object ends. toJson writes the keys in a fixed order that fromJson accepts.
 */
package de.renmeno.mobile.maputils

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper

class ParcelableCameraJsonAdapter(moshi: Moshi) : JsonAdapter<ParcelableCamera>() {
    private val options: JsonReader.Options = JsonReader.Options.of("center", "zoom", "heading", "tilt")
    /**
     * The type is nullable so that fromJson decides what a null center means: it is rejected
     * together with the field name.
     */
    private val centerAdapter: JsonAdapter<LocationWrapper?> = moshi.adapter(
        LocationWrapper::class.java, emptySet<Annotation>(), "center"
    )
    /**
     * This adapter is shared by zoom, heading and tilt; "zoom" merely labels the lookup.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet<Annotation>(), "zoom")

    override fun fromJson(reader: JsonReader): ParcelableCamera {
        reader.beginObject()

        var center: LocationWrapper? = null
        var zoom: Double? = null
        var heading: Double? = null
        var tilt: Double? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Each branch stores the latest value, so a duplicated key keeps its last value; a
                // null value throws with the field name.
                0 -> center = centerAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("center", "center", reader)
                1 -> zoom = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("zoom", "zoom", reader)
                2 -> heading = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("heading", "heading", reader)
                3 -> tilt = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("tilt", "tilt", reader)
                -1 -> {
                    // An unknown key is skipped together with its value, so the next hasNext()
                    // sees the following key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // A key that never appeared fails here; for example, {"center":…,"zoom":3,"heading":0} is
        // read fully and then rejected for tilt.
        return ParcelableCamera(
            center = center ?: throw Util.missingProperty("center", "center", reader),
            zoom = zoom ?: throw Util.missingProperty("zoom", "zoom", reader),
            heading = heading ?: throw Util.missingProperty("heading", "heading", reader),
            tilt = tilt ?: throw Util.missingProperty("tilt", "tilt", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: ParcelableCamera?) {
        // Throwing keeps JSON null out of the output; callers who need null support wrap this
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("center")
        centerAdapter.toJson(writer, value.center)
        writer.name("zoom")
        doubleAdapter.toJson(writer, value.zoom)
        writer.name("heading")
        doubleAdapter.toJson(writer, value.heading)
        writer.name("tilt")
        doubleAdapter.toJson(writer, value.tilt)
        writer.endObject()
    }

    override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(").append("ParcelableCamera").append(')')
    }
}
