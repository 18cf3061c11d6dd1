/*
 * Converts B2CAuthConfigEnvironment to and from a JSON object with the keys environment and
 * config, and hands the nested config to a Moshi-supplied adapter for B2CAuthConfig. Reading
 * collects each field into a nullable local and skips unknown keys. It builds the object only
 * after the closing brace, so key order does not matter.
 */
package de.renmeno.mobile.logincomponent.data.model.msal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class B2CAuthConfigEnvironmentJsonAdapter(moshi: Moshi) : JsonAdapter<B2CAuthConfigEnvironment>() {
    /**
     * The order of keys here fixes the indices that selectName returns: 0 for environment and 1
     * for config.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("environment", "config")
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "environment")
    private val configAdapter: JsonAdapter<B2CAuthConfig> =
            moshi.adapter(B2CAuthConfig::class.java, emptySet(), "config")
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(")
        append("B2CAuthConfigEnvironment")
        append(')')
    }

    override fun fromJson(reader: JsonReader): B2CAuthConfigEnvironment {
        var environment: String? = null
        var config: B2CAuthConfig? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> environment = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("environment", "environment", reader)
                1 -> config = configAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("config", "config", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An explicit null has already failed above, so a key that never appeared raises a
        // missing-property error here instead.
        return B2CAuthConfigEnvironment(
                environment = environment ?: throw Util.missingProperty("environment", "environment",
                        reader),
                config = config ?: throw Util.missingProperty("config", "config", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: B2CAuthConfigEnvironment?) {
        // A null value is rejected rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("environment")
        stringAdapter.toJson(writer, value.environment)
        writer.name("config")
        configAdapter.toJson(writer, value.config)
        writer.endObject()
    }
}
