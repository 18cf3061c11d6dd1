/*
 * Reads and writes B2CAuthConfigEnvironment JSON with Moshi, handing the environment string and
 * the nested config object to adapters from the given Moshi. Both keys are required: reading
 * collects them in a loop and then throws if either is absent, and writing always emits both.
 */
package de.renmeno.mobile.logincomponent.azure.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class B2CAuthConfigEnvironmentJsonAdapter(moshi: Moshi) : JsonAdapter<B2CAuthConfigEnvironment>() {
  private val options: JsonReader.Options = JsonReader.Options.of("environment", "config")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "environment")

  private val configAdapter: JsonAdapter<B2CAuthConfig> = moshi.adapter(B2CAuthConfig::class.java,
      emptySet(), "config")

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("B2CAuthConfigEnvironment").append(')')
   }

  override fun fromJson(reader: JsonReader): B2CAuthConfigEnvironment {
    reader.beginObject()
    var environment: String? = null
    var config: B2CAuthConfig? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          // Unrecognized keys are skipped together with their values.
          reader.skipValue()
        }
        // A JSON null fails at once, and a repeated key keeps its last value.
        0 -> environment = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("environment",
            "environment", reader)
        1 -> config = configAdapter.fromJson(reader) ?: throw Util.unexpectedNull("config",
            "config", reader)
      }
    }
    reader.endObject()
    // Missing keys are detected only after the whole object is consumed; if both are absent, the
    // error names environment because it is checked first.
    return B2CAuthConfigEnvironment(
      environment = environment ?: throw Util.missingProperty("environment", "environment", reader),
      config = config ?: throw Util.missingProperty("config", "config", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: B2CAuthConfigEnvironment?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("environment")
    stringAdapter.toJson(writer, value_.environment)
    writer.name("config")
    configAdapter.toJson(writer, value_.config)
    writer.endObject()
  }
}
