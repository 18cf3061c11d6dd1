/*
 * Reads and writes TrafficFilterSettings as a JSON object with an optional "types" key holding a
 * set of TrafficFilterType, with the set handled by a Moshi adapter. While reading, a bitmask
 * records which defaultable properties were seen. If "types" was read, the primary constructor is
 * called directly. Otherwise the Kotlin synthetic defaults constructor is looked up by reflection,
 * cached, and called so the data class default applies. Writing always emits the key and rejects a
 * null value.
 */
package de.renmeno.mobile.navigation.filter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import app.traffic.TrafficFilterType
import java.lang.reflect.Constructor

class TrafficFilterSettingsJsonAdapter(moshi: Moshi) :
        JsonAdapter<TrafficFilterSettings>() {
    private val options = JsonReader.Options.of("types")

    private val setOfTrafficTypeAdapter = moshi.adapter<Set<TrafficFilterType>>(
            Types.newParameterizedType(Set::class.java, TrafficFilterType::class.java),
            emptySet(), "types")

    /**
     * Volatile makes a constructor cached by one thread visible to others; two threads racing may
     * both look it up, which only repeats the work.
     */
    @Volatile
    private var constructorRef: Constructor<TrafficFilterSettings>? = null

    override fun fromJson(reader: JsonReader): TrafficFilterSettings {
        reader.beginObject()
        var types: Set<TrafficFilterType>? = null
        // All bits set means every defaultable parameter is still missing; bit 0 stands for types.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    types = setOfTrafficTypeAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("types_", "types", reader)
                    // Clearing bit 0 marks types as supplied: -1 and 0xfffffffe gives 0xfffffffe,
                    // which is -2.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask equals -2 only when bit 0 was cleared, so types was read and types!! is
        // non-null; an explicit "types": null has already thrown rather than falling back to the
        // default.
        return if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            TrafficFilterSettings(
                    types = types!!)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<TrafficFilterSettings> =
                    this.constructorRef ?:
                    TrafficFilterSettings::class.java.getDeclaredConstructor(
                            Set::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorRef = it }
            // types is null here, and bit 0 in the mask makes the constructor use the default of
            // all TrafficFilterType values.
            localConstructor.newInstance(
                    types,
                        /* synthetic default mask */
                    mask0,
                        /* synthetic DefaultConstructorMarker */
                    null)
        }
    }

    @Suppress("COMPATIBILITY_WARNING")
    override fun toJson(writer: JsonWriter, value: TrafficFilterSettings?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("types")
        setOfTrafficTypeAdapter.toJson(writer, value.types)
        writer.endObject()
    }

    override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("TrafficFilterSettings").append(')')
        }
}
