/*
 * Converts a JSON object with powerKw and connectionType keys to and from Connection, and stores
 * connectionType in the plugTypes property. Both values are optional: fromJson leaves a missing
 * key as null, never throws for absence and skips unknown keys. toJson writes both keys.
 */
package de.renmeno.mobile.navigation_shared.logic.charging

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ConnectionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Connection>() {
    private val options: JsonReader.Options = JsonReader.Options.of("powerKw", "connectionType")

    /**
     * Uses the boxed Float type, matching the nullable powerKw property.
     */
    private val powerKwAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
        emptySet(), "powerKw")

    /**
     * The property name given here is plugTypes, while the JSON key is connectionType; only
     * options and toJson decide which key is used.
     */
    private val plugTypesAdapter: JsonAdapter<Map<String, String>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            String::class.java), emptySet(), "plugTypes")

    override fun fromJson(reader: JsonReader): Connection {
        var powerKw: Float? = null
        var plugTypes: Map<String, String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is powerKw and index 1 is connectionType, following their order in options.
            when (reader.selectName(options)) {
                0 -> {
                    powerKw = powerKwAdapter.fromJson(reader)
                }
                1 -> {
                    plugTypes = plugTypesAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return Connection(
            powerKw = powerKw,
            plugTypes = plugTypes
        )
    }

    override fun toJson(writer: JsonWriter, value: Connection?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in " +
                    ".nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("powerKw")
        powerKwAdapter.toJson(writer, value.powerKw)
        writer.name("connectionType")
        plugTypesAdapter.toJson(writer, value.plugTypes)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 32 is 21 prefix characters, 10 for Connection and 1 for the parenthesis.
        return StringBuilder(32)
            .append("GeneratedJsonAdapter(").append("Connection").append(')')
            .toString()
    }
}
