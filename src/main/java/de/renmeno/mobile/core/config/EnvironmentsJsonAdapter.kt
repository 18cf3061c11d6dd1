/*
 * Reads and writes Environments JSON with Moshi, nesting the adapter Moshi supplies for
 * EndpointsConfig under each map entry and using a separate adapter for the optional forcedUpdate
 * object. In fromJson, map is required and non-null, while forcedUpdate may be absent or JSON null
 * and then stays null. writeEnvironments always emits both keys, map first.
 */
package de.renmeno.mobile.core.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class EnvironmentsJsonAdapter(moshi: Moshi) : JsonAdapter<Environments>() {

    private val options = JsonReader.Options.of("map", "forcedUpdate")

    /**
     * Each map value is parsed by the adapter Moshi holds for EndpointsConfig, so one malformed
     * environment entry fails the whole read.
     */
    private val mapAdapter: JsonAdapter<Map<String, EndpointsConfig>> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, EndpointsConfig::class.java), emptySet(), "map")
    private val forcedUpdateAdapter: JsonAdapter<ForcedUpdate?> = moshi.adapter(ForcedUpdate::class.java, emptySet(), "forcedUpdate")

    override fun fromJson(reader: JsonReader): Environments {
        reader.beginObject()
        var map: Map<String, EndpointsConfig>? = null
        var forcedUpdate: ForcedUpdate? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    map = mapAdapter.fromJson(reader) ?: throw Util.unexpectedNull("map", "map", reader)
                }
                1 -> {
                    // Unlike map, there is no null check: a JSON null simply leaves forcedUpdate
                    // null, matching the nullable constructor parameter.
                    forcedUpdate = forcedUpdateAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only map can raise a missing-property error; forcedUpdate is passed through as read,
        // possibly null.
        return Environments(map ?: throw Util.missingProperty("map", "map", reader), forcedUpdate)
    }

    fun writeEnvironments(writer: JsonWriter, value: Environments?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("map")
        mapAdapter.toJson(writer, value.map)
        writer.name("forcedUpdate")
        forcedUpdateAdapter.toJson(writer, value.forcedUpdate)
        writer.endObject()
    }

    override fun toJson(writer: JsonWriter, value: Environments?) {
        writeEnvironments(writer, value)
    }

    /**
     * 34 is the length of GeneratedJsonAdapter(Environments): 20 + 1 + 12 + 1.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter").append("(").append("Environments").append(")")
    }
}
