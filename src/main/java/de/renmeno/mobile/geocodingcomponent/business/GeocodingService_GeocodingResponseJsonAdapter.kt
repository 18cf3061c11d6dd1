/*
 * Reads and writes the top-level geocoding response: an optional type string, an optional query
 * list of strings and a required features list. Each features element goes to the MapBoxFeature
 * adapter that Moshi supplies for List<MapBoxFeature>. Only type and query are tracked in the
 * mask. features has no default, so a null value or a missing key ends parsing with an exception
 * instead of an object. When both optional keys were seen, the plain constructor is used;
 * otherwise the cached reflective constructor is called with the mask.
 */
package de.renmeno.mobile.geocodingcomponent.business

import de.renmeno.mobile.geocodingcomponent.business.GeocodingService.GeocodingResponse
import de.renmeno.mobile.geocodingcomponent.business.GeocodingService.MapBoxFeature
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GeocodingService_GeocodingResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GeocodingResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("type", "query", "features")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "type")

    /**
     * query arrives as a JSON array of strings, not a single string.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, String::class.java), emptySet(), "query")

    /**
     * Not nullable: a JSON null for features is turned into an error in the features branch of
     * fromJson.
     */
    private val listOfMapBoxFeatureAdapter: JsonAdapter<List<MapBoxFeature>> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, MapBoxFeature::class.java), emptySet(), "features")

    /**
     * Filled on the first use of the default-argument path and reused afterwards.
     */
    @Volatile
    private var constructorRef: Constructor<GeocodingResponse>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(GeocodingService.GeocodingResponse)"
    }

    override fun fromJson(reader: JsonReader): GeocodingResponse {
        reader.beginObject()
        // each optional property read clears its bit
        var mask = -1
        var type: String? = null
        var query: List<String>? = null
        var features: List<MapBoxFeature>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    query = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                // An explicit null for features throws unexpectedNull, and no mask bit is cleared
                // because features has no default.
                2 -> features = listOfMapBoxFeatureAdapter.fromJson(reader) ?: throw Util.unexpectedNull("features", "features", reader)
            }
        }
        reader.endObject()
        // -4 means bits 1 and 2 were cleared, so type and query were both present.
        if (mask == -4) {
            return GeocodingResponse(
                    type = type,
                    query = query,
                    features = features ?: throw Util.missingProperty("features", "features", reader)
            )
        }
        // missing properties take their defaults from the synthetic constructor
        val localConstructor = constructorRef
                ?: GeocodingResponse::class.java.getDeclaredConstructor(String::class.java, List::class.java,
                        List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { constructorRef = it }
        // A body holding only features leaves mask at -1, so type and query both take defaults;
        // features is still checked for absence before the call.
        return localConstructor.newInstance(
                type,
                query,
                features ?: throw Util.missingProperty("features", "features", reader),
                mask,
                null
        )
    }

    /**
     * Writes all three keys in the same order that fromJson lists them.
     */
    override fun toJson(writer: JsonWriter, response: GeocodingResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        nullableStringAdapter.toJson(writer, response.type)
        writer.name("query")
        nullableListOfStringAdapter.toJson(writer, response.query)
        writer.name("features")
        listOfMapBoxFeatureAdapter.toJson(writer, response.features)
        writer.endObject()
    }
}
