/*
 * Converts between LegacyRouteResponse and a JSON object whose only recognised key, routen, holds
 * an array of routes. Each element is converted by a List adapter that Moshi builds for
 * LegacyRoute. All other keys are skipped, and the routen key must be present and non-null.
 */
package de.renmeno.mobile.navigation_shared.logic.favorites.legacy

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for [LegacyRouteResponse].
 *
 * Parses a JSON object with the following properties:
 *
 * | JSON Property | Type  | Property            |
 * | ------------- | ----- | ------------------- |
 * | `routen`      | Array | `routes` (required) |
 */
internal class LegacyRouteResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LegacyRouteResponse>() {
    private val options = JsonReader.Options.of("routen")
    /**
     * Moshi resolves the element adapter for LegacyRoute from this parameterized List type.
     */
    private val routesAdapter = moshi.adapter<List<LegacyRoute>>(
        Types.newParameterizedType(List::class.java, LegacyRoute::class.java),
        emptySet(),
        "routes"
    )

    override fun fromJson(reader: JsonReader): LegacyRouteResponse {
        var routes: List<LegacyRoute>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty array yields an empty list and is accepted; only a JSON null or an
                // absent key fails.
                0 -> routes = routesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("routes", "routen", reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return LegacyRouteResponse(
            routes = routes ?: throw Util.missingProperty("routes", "routen", reader)
        )
    }

    /**
     * A null response is refused; the list is written back through the same adapter that reads it.
     */
    override fun toJson(writer: JsonWriter, response: LegacyRouteResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("routen")
        routesAdapter.toJson(writer, response.routes)
        writer.endObject()
    }

    override fun toString(): String {
        // A capacity of 41 matches the text's length: a 21-character prefix, the 19-character
        // class name and the closing parenthesis.
        return buildString(41) {
            append("GeneratedJsonAdapter(")
            append("LegacyRouteResponse")
            append(')')
        }
    }
}
