/*
 * Converts TrafficFilterSettings to and from a JSON object with a single "types" field. Reading
 * records which constructor parameters were found in a bit mask; when "types" is present the
 * constructor is called directly, otherwise Kotlin's default-argument constructor is invoked
 * reflectively so the default of all types applies. Writing always emits "types".
 */
package de.renmeno.mobile.navigation.filter.traffic

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import app.traffic.TrafficFilterType

class TrafficFilterSettingsJsonAdapter(moshi: Moshi) : JsonAdapter<TrafficFilterSettings>() {
    private val options: JsonReader.Options = JsonReader.Options.of("types")

    private val typesAdapter: JsonAdapter<Set<TrafficFilterType>> =
            moshi.adapter(
                Types.newParameterizedType(
                    MutableSet::class.java,
                    TrafficFilterType::class.java
                ),
                emptySet(),
                "types"
            )

    @Volatile
    private var constructorRef: Constructor<TrafficFilterSettings>? = null

    override fun fromJson(reader: JsonReader): TrafficFilterSettings {
        var types: Set<TrafficFilterType>? = null
        // All bits set means every parameter is still missing; bit 0 stands for types.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for types is rejected instead of falling back to the
                    // default.
                    types = typesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("types_", "types", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // Example: an object with "types" clears bit 0, giving 0xfffffffe; an empty object leaves
        // -1 and takes the reflective path.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters present, invoke constructor.
            return TrafficFilterSettings( types = types as Set<TrafficFilterType>)
        } else {
            // If at least one parameter has it's default value, use reflection.
            val localConstructor = constructorRef ?:
            TrafficFilterSettings::class.java.getDeclaredConstructor(Set::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).apply {
                constructorRef = this
            }
            // The mask marks types as defaulted, so the null passed for it is replaced by all enum
            // values.
            return localConstructor.newInstance(types, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: TrafficFilterSettings?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("types")
        typesAdapter.toJson(writer, value.types)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TrafficFilterSettings)"
}
