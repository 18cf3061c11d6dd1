/*
 * Converts Connection to and from a JSON object with the members "powerKw" and "connectionType".
 * Each value goes through an adapter that the constructor fetches once from the supplied Moshi.
 * The JSON key "connectionType" fills the plugTypes property, so the JSON name and the Kotlin name
 * differ here.
 */
package de.renmeno.mobile.navigation.business.charging

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ConnectionJsonAdapter(moshi: Moshi) : JsonAdapter<Connection>() {
    /**
     * The order of names here fixes the indexes 0 and 1 that fromJson matches on, so reordering
     * them without changing the when branches would swap the two fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("powerKw", "connectionType")
    private val powerKwAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType, emptySet(), "powerKw")
    /**
     * The last argument is the Kotlin property name plugTypes, not the JSON key "connectionType"
     * used for reading and writing.
     */
    private val plugTypesAdapter: JsonAdapter<Map<String, String>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableMap::class.java,
                String::class.java, String::class.java
            ), emptySet(), "plugTypes"
        )

    override fun fromJson(reader: JsonReader): Connection {
        var powerKw: Float? = null
        var plugTypes: Map<String, String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> powerKw = powerKwAdapter.fromJson(reader)
                1 -> plugTypes = plugTypesAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                else -> {}
            }
        }
        reader.endObject()
        return Connection(powerKw, plugTypes)
    }

    override fun toJson(writer: JsonWriter, value: Connection?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("powerKw")
        powerKwAdapter.toJson(writer, value.powerKw)
        writer.name("connectionType")
        plugTypesAdapter.toJson(writer, value.plugTypes)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 32 is the exact output length: 21 characters for "GeneratedJsonAdapter(",
        // 10 for "Connection" and 1 for the closing parenthesis.
        return buildString(32) {
            append("GeneratedJsonAdapter(").append("Connection").append(')')
        }
    }
}
